/*
 * Lets the user pick a span of an audio file on a waveform, preview it and save it as a new WAV
 * file. onCreate takes the file from the intent's data, wires the controls to their listeners and
 * starts a background load behind a cancelable progress dialog. onLoadComplete then sets up the
 * waveform, the player thread and any restored selection. Selection ends live in startPos and
 * endPos as waveform positions; the waveform view converts them to milliseconds for playback and
 * to frames for saving. Playback is polled every 50 ms through waveformUpdater, and saving hands a
 * frame range to SaveFileThread and ends in afterSavingFile.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.File;
import java.util.Locale;

import maker.SettingsLoader;
import maker.SoundFile;
import util.FileUtils;

public class RingtoneEditActivity extends Activity {
    /**
     * Length of the previews in playback modes 2 and 3: the first 3000 ms of the selection, or the
     * last 3000 ms before the end marker.
     */
    static final int PREVIEW_MS = 3000;

    File file;
    String filePath;
    SoundFile soundFile;
    public SettingsLoader settings;
    public CharSequence saveTitle;
    MediaPlayer player;
    ProgressDialog progressDialog;
    Handler uiHandler;
    Handler handler;
    Runnable timeUpdater;
    Runnable waveformUpdater;
    Bundle restoredState;

    /**
     * Cleared by onDestroy. When it is false, onLoadComplete only finishes the activity.
     */
    boolean loadingKeepGoing;
    boolean postLoadComplete;
    long loadingLastUpdateTime;
    boolean saved;
    int statusArg;
    float density;

    EditorWaveformView waveform;
    View startMarker;
    View endMarker;
    boolean startVisible;
    boolean endVisible;
    EditText startTimeEdit;
    EditText endTimeEdit;
    SeekBar seekBar;
    TextView infoText;
    ImageButton playButton;
    ImageButton playModeButton;
    View normalModeButton;
    View startModeButton;
    View endModeButton;
    View zoomSelectionButton;
    View zoomResetButton;
    View saveButton;

    /**
     * Selection ends and the waveform length, all as waveform pixel positions at the current zoom
     * rather than milliseconds.
     */
    int startPos;
    int endPos;
    int maxPos;
    /**
     * offset is the first position shown. offsetGoal is where scrolling should go; updateDisplay
     * clamps it into offset.
     */
    int offset;
    int offsetGoal;
    int lastStartValue = -1;
    int lastEndValue = -1;

    /**
     * 0 is normal, 1 start and 2 end, matching the three mode buttons dimmed in updateModeUi. It
     * also picks the seek bar mapping in seekProgress.
     */
    int selectionMode;
    /**
     * 1 plays the selection, 2 its first PREVIEW_MS, 3 its last PREVIEW_MS, as read by playFrom
     * and playStopMs.
     */
    int playbackMode = 1;
    boolean isPlaying;
    boolean pendingRestart;
    boolean startPlayback;
    boolean startOffsetMode;
    boolean endOffsetMode;
    boolean playToEnd;
    /**
     * seekBase holds the millisecond the current playback started from; seekProgress subtracts it
     * in normal mode.
     */
    int seekBase;
    int seekAnchor;
    int playbackDelay;
    int playStartMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_edit);
        restoredState = savedInstanceState;
        density = getResources().getDisplayMetrics().density;
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }
        // A file: URI gives a plain path; any other scheme keeps the whole URI string as the path.
        filePath = "file".equals(data.getScheme()) ? data.getPath() : data.toString();
        file = new File(filePath);
        String name = file.getName();
        // Strips the last extension only when the dot is not the first character: "voice.mp3"
        // gives "voice_cut", ".hidden" gives ".hidden_cut".
        saveTitle = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + "_cut";
        uiHandler = new Handler();
        handler = new ProgressMessageHandler(this);
        timeUpdater = new UpdateTimeFieldsRunnable(this);
        waveformUpdater = new RefreshWaveformRunnable(this);

        waveform = (EditorWaveformView) findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        infoText = (TextView) findViewById(R.id.info);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
        seekBar.setOnTouchListener(new PlaybackTouchListener(this));
        MarkerTextWatcher watcher = new MarkerTextWatcher(this);
        startTimeEdit = (EditText) findViewById(R.id.starttext);
        startTimeEdit.addTextChangedListener(watcher);
        endTimeEdit = (EditText) findViewById(R.id.endtext);
        endTimeEdit.addTextChangedListener(watcher);
        findViewById(R.id.start_minus).setOnClickListener(new DecrementStartTimeClickListener(this));
        findViewById(R.id.start_plus).setOnClickListener(new IncrementStartTimeClickListener(this));
        findViewById(R.id.end_minus).setOnClickListener(new DecrementEndTimeClickListener(this));
        findViewById(R.id.end_plus).setOnClickListener(new IncrementEndTimeClickListener(this));
        normalModeButton = findViewById(R.id.mode_normal);
        normalModeButton.setOnClickListener(new NormalModeClickListener(this));
        startModeButton = findViewById(R.id.mode_start);
        startModeButton.setOnClickListener(new StartModeClickListener(this));
        endModeButton = findViewById(R.id.mode_end);
        endModeButton.setOnClickListener(new EndModeClickListener(this));
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new PlaySelectionClickListener(this));
        playModeButton = (ImageButton) findViewById(R.id.play_mode);
        playModeButton.setOnClickListener(new PlayFromModeClickListener(this));
        findViewById(R.id.rew).setOnClickListener(new RewindClickListener(this));
        findViewById(R.id.ffwd).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.set_start).setOnClickListener(new SetStartMarkerClickListener(this));
        findViewById(R.id.set_end).setOnClickListener(new SetEndMarkerClickListener(this));
        zoomSelectionButton = findViewById(R.id.zoom_selection);
        zoomSelectionButton.setOnClickListener(new ZoomToSelectionClickListener(this));
        zoomResetButton = findViewById(R.id.zoom_reset);
        zoomResetButton.setOnClickListener(new ZoomResetClickListener(this));
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveSelectionClickListener(this));
        findViewById(R.id.save_as).setOnClickListener(new ShowSaveDialogClickListener(this));
        // Runs before loading, so the save button starts disabled (soundFile is still null) and
        // the mode buttons show mode 0.
        updateButtons();
        updateModeUi();

        loadingKeepGoing = true;
        postLoadComplete = true;
        loadingLastUpdateTime = System.currentTimeMillis();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.editor_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new LoadCancelListener(this));
        progressDialog.show();
        // Decoding runs on its own thread, so the UI and the progress dialog stay responsive.
        new SoundFileLoadThread(this, new LoadProgressListener(this)).start();
    }

    void onLoadComplete() {
        if (!loadingKeepGoing) {
            finish();
            return;
        }
        // The selection starts as the whole file unless saved state from a recreated activity
        // supplies start, end and zoom.
        waveform.setSoundFile(soundFile);
        maxPos = waveform.getMaxPos();
        startPos = 0;
        endPos = maxPos;
        int zoom = 0;
        if (restoredState != null) {
            startPos = restoredState.getInt("start", 0);
            endPos = restoredState.getInt("end", maxPos);
            zoom = restoredState.getInt("zoom", 0);
        }
        // Zoom is applied in a posted runnable, so it runs after this method returns.
        uiHandler.post(new ApplyZoomRunnable(this, zoom));
        new LoadPlayerThread(this).start();
        // Sends message 0 to the handler with maxPos as arg1 and a text of sample rate, channel
        // count and length in seconds.
        handler.obtainMessage(0, maxPos, 0, getString(R.string.editor_info, soundFile.getSampleRate(),
                soundFile.getChannels(), formatTime(maxPos))).sendToTarget();
        waveform.post(new RefreshRunnable(this));
        uiHandler.post(timeUpdater);
        updateButtons();
        refreshSelection();
    }

    void showStatus(CharSequence text) {
        infoText.setText(text);
    }

    /**
     * Locale.US keeps a dot as the decimal separator in every locale: 1.5 seconds formats as
     * "1.50".
     */
    String formatTime(int pos) {
        return String.format(Locale.US, "%.2f", waveform.pixelsToSeconds(pos));
    }

    void updateDisplay() {
        if (soundFile == null) {
            return;
        }
        // Both ends are clamped into [0, maxPos] before drawing, so callers may set them out of
        // range.
        startPos = Math.max(0, Math.min(startPos, maxPos));
        endPos = Math.max(0, Math.min(endPos, maxPos));
        int visible = waveform.visiblePositions();
        if (isPlaying && player != null) {
            int ms = player.getCurrentPosition();
            int pos = waveform.millisecsToPixels(ms);
            waveform.setPlayback(pos);
            // When the playhead leaves the visible window, the view jumps so the playhead sits a
            // quarter in. With 400 visible positions and a playhead at 1000, offsetGoal becomes
            // 900.
            if (pos < offset || pos >= offset + visible) {
                offsetGoal = pos - visible / 4;
            }
            seekBar.setProgress(seekProgress(ms));
        }
        // The offset is clamped to [0, maxPos - visible], which gives 0 for a file shorter than
        // the view. offsetGoal is reset to the clamped value so later moves start from it.
        offset = Math.max(0, Math.min(offsetGoal, maxPos - visible));
        offsetGoal = offset;
        waveform.setParameters(startPos, endPos, offset);

        int startX = waveform.toX(startPos);
        // A marker is faded in by a posted runnable when it enters view and hidden with alpha 0
        // when it leaves; the visibility flags stop either from repeating.
        if (startX >= 0 && startX <= waveform.getWidth()) {
            if (!startVisible) {
                uiHandler.post(new ShowStartMarkerRunnable(this));
            }
        } else if (startVisible) {
            startMarker.setAlpha(0f);
            startVisible = false;
        }
        // Shifting by half the marker's width puts its centre on the position, even while it is
        // hidden.
        startMarker.setTranslationX(startX - startMarker.getWidth() / 2f);
        int endX = waveform.toX(endPos);
        if (endX >= 0 && endX <= waveform.getWidth()) {
            if (!endVisible) {
                uiHandler.post(new ShowEndMarkerRunnable(this));
            }
        } else if (endVisible) {
            endMarker.setAlpha(0f);
            endVisible = false;
        }
        endMarker.setTranslationX(endX - endMarker.getWidth() / 2f);
    }

    void updateButtons() {
        // While playing, pendingRestart decides which of the two play buttons shows pause; the
        // other keeps the play icon.
        playButton.setImageResource(isPlaying && !pendingRestart
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playModeButton.setImageResource(isPlaying && pendingRestart
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Saving needs a loaded file and a non-empty selection.
        saveButton.setEnabled(soundFile != null && endPos > startPos);
    }

    void updateModeUi() {
        normalModeButton.setAlpha(selectionMode == 0 ? 1f : 0.5f);
        startModeButton.setAlpha(selectionMode == 1 ? 1f : 0.5f);
        endModeButton.setAlpha(selectionMode == 2 ? 1f : 0.5f);
    }

    void refreshSelection() {
        // Zoom to selection is enabled below MAX_ZOOM; zoom reset is enabled only once zoomed in.
        zoomSelectionButton.setEnabled(waveform.getZoomLevel() < EditorWaveformView.MAX_ZOOM);
        zoomResetButton.setEnabled(waveform.getZoomLevel() > 0);
    }

    void focusMarker(View marker) {
        // Centres the view on the marker: a start at 1000 with 400 visible positions gives
        // offsetGoal 800, which updateDisplay then clamps.
        offsetGoal = (marker == startMarker ? startPos : endPos) - waveform.visiblePositions() / 2;
        updateDisplay();
    }

    // where the seek bar stands for a player position, as PlaybackSeekBarListener reads it back
    int seekProgress(int ms) {
        // In normal mode the bar counts from where playback began: seekBase 2000 with the player
        // at 3500 ms gives 1500.
        switch (selectionMode) {
            case 1:
                return startOffsetMode ? ms - (seekAnchor - seekBase) : ms;
            case 2:
                return endOffsetMode ? ms + (seekAnchor - seekBase) : ms;
            default:
                return ms - seekBase;
        }
    }

    // mode 1 plays the selection, mode 2 its first seconds, mode 3 its last seconds up to the end marker
    int playStopMs(int mode) {
        int endMs = waveform.pixelsToMillisecs(endPos);
        // With playStartMs 10000 and the end marker at 20000 ms, mode 2 stops at 13000; playToEnd
        // lets it run on to the end marker.
        return mode == 2 && !playToEnd ? Math.min(endMs, playStartMs + PREVIEW_MS) : endMs;
    }

    void playFrom(int startPosition) {
        // Acts as a toggle: a call made while playing only stops playback.
        if (isPlaying) {
            stopPlayback();
            return;
        }
        // Nothing plays until loading has produced both the player and the sound file.
        if (player == null || soundFile == null) {
            return;
        }
        playStartMs = waveform.pixelsToMillisecs(startPosition);
        // Mode 3 starts no earlier than PREVIEW_MS before the end marker: an end at 20000 ms and a
        // start at 5000 ms give 17000.
        if (playbackMode == 3) {
            playStartMs = Math.max(playStartMs, waveform.pixelsToMillisecs(endPos) - PREVIEW_MS);
        }
        seekBase = playStartMs;
        // In normal mode the bar spans only the part to be played (stop ms minus start ms); other
        // modes map the whole duration.
        seekBar.setMax(seekProgress(selectionMode == 0 ? playStopMs(playbackMode) : player.getDuration()));
        // The completion listener is set before start, so a track that ends on its own is handled
        // too.
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        player.seekTo(playStartMs);
        player.start();
        isPlaying = true;
        updateButtons();
        updateDisplay();
        // Starts the 50 ms polling loop that refreshWaveform keeps alive.
        uiHandler.postDelayed(waveformUpdater, 50);
    }

    void refreshWaveform(int mode) {
        // Returning without reposting ends the polling loop once playback has stopped.
        if (!isPlaying) {
            return;
        }
        // Playback stops by polling, so it can run up to about one 50 ms interval past the stop
        // point.
        if (player.getCurrentPosition() >= playStopMs(mode)) {
            stopPlayback();
            return;
        }
        updateDisplay();
        uiHandler.postDelayed(waveformUpdater, 50);
    }

    void stopPlayback() {
        // pause is called only while the player reports playing; the flags are reset either way.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        isPlaying = false;
        playToEnd = false;
        // The view reset is skipped while the views have not been found yet.
        if (waveform != null) {
            waveform.setPlayback(-1);
            uiHandler.removeCallbacks(waveformUpdater);
            updateButtons();
        }
    }

    public void saveRingtone() {
        if (soundFile == null) {
            return;
        }
        stopPlayback();
        // Converts positions into the sample-frame indexes that are passed to SaveFileThread.
        int start = waveform.pixelsToFrames(startPos);
        int end = waveform.pixelsToFrames(endPos);
        if (end <= start) {
            Toast.makeText(this, R.string.editor_empty_selection, Toast.LENGTH_SHORT).show();
            return;
        }
        // Settings are read once from this activity's preferences and then kept.
        if (settings == null) {
            settings = SettingsLoader.load(getPreferences(MODE_PRIVATE));
        }
        // rate is a long so that fadeInMs * rate cannot overflow an int. At 44100 Hz with 1000 ms
        // fades, start 0 and end 441000 give selStart 44100 and selEnd 396900. A selection shorter
        // than both fades collapses to selStart == selEnd.
        long rate = soundFile.getSampleRate();
        int selStart = (int) Math.min(end, start + settings.fadeInMs * rate / 1000);
        int selEnd = (int) Math.max(selStart, end - settings.fadeOutMs * rate / 1000);
        String dir = SoundRecorderPreferenceActivity.getRecorderLocation(this);
        new File(dir).mkdirs();
        // Replacing '/' stops the title from naming a subfolder.
        String title = saveTitle.toString().replace('/', '_');
        File out = new File(dir, title + ".wav");
        // Picks the first free name: title.wav, then title_1.wav, title_2.wav and so on.
        for (int i = 1; out.exists(); i++) {
            out = new File(dir, title + "_" + i + ".wav");
        }
        // Not cancelable: the write runs to completion on its own thread.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.editor_saving));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new SaveFileThread(this, settings.saveMode, out.getAbsolutePath(), start, end, selStart, selEnd,
                title, waveform.pixelsToMillisecs(endPos - startPos)).start();
    }

    void afterSavingFile(CharSequence title, String path, File outFile, int lengthMs) {
        // Setting saved lets the back key leave without the unsaved-selection prompt.
        saved = true;
        FileUtils.notifyMediaScanner(this, path);
        setResult(RESULT_OK);
        // lengthMs / 1000.0 shows seconds with a fraction, so 2500 ms appears as 2.5.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.editor_saved, title, lengthMs / 1000.0, outFile.getParent()))
                .setPositiveButton(android.R.string.ok, new CancelFinishDialogListener(this))
                .setCancelable(false)
                .show();
    }

    void handleFatalError(CharSequence tag, CharSequence message, Exception e) {
        Log.e(tag.toString(), String.valueOf(message), e);
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DismissFinishDialogListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when the file is saved, not loaded, or the selection still covers the
        // whole file; otherwise it asks first.
        if (saved || soundFile == null || (startPos == 0 && endPos == maxPos)) {
            super.onBackPressed();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.editor_exit_message)
                .setPositiveButton(R.string.editor_exit, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The positive button exists only after show(). Setting its listener directly replaces the
        // dialog's own handler, so that click does not dismiss the dialog automatically.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConfirmExitClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only once loaded; onLoadComplete reads the same keys back.
        if (soundFile != null) {
            outState.putInt("start", startPos);
            outState.putInt("end", endPos);
            outState.putInt("zoom", waveform.getZoomLevel());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flags so that onLoadComplete, if it still runs, only finishes.
        loadingKeepGoing = false;
        postLoadComplete = false;
        if (uiHandler != null) {
            // Passing null drops every pending runnable and message on uiHandler, including the
            // polling loop.
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            // Released and nulled, so later playFrom calls find no player and return.
            player.release();
            player = null;
        }
        isPlaying = false;
        super.onDestroy();
    }
}
