/*
 * Drives the main recording screen: it starts, pauses and stops a recording, and shows elapsed
 * time, a waveform and the remaining storage. WAV mode records through RecordServiceWAV. Other
 * formats go through prepareRecording, RecorderManager and RecorderService. Most recording state
 * lives in static fields of RecorderService and in the static timers here, so onCreate and
 * onResume rebuild the controls from them when a recording outlived an earlier screen. Starting
 * needs permissions first: startRecording asks for them under code 2369, and
 * onRequestPermissionsResult then starts the recording. Three timing sources run: a one-second
 * elapse timer, a 333 ms record-button blink timer, and a 300 ms handler task that blinks the
 * pause icon. onStop stops the recording unless keepRecording has been set since the last
 * onResume.
 */
package com.ralratro.voicechanger;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidrocker.voicechanger.ResultActivity;
import com.allevo.lib.AppSelfLib;
import com.allevo.lib.CoreService;
import com.mil.kt.pr.R;
import com.newventuresoftware.waveform.WaveformView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import service.RecordServiceWAV;
import service.RecorderService;
import service.WavFileRecorder;
import app.audio.DialogHelper;
import com.ralratro.voicechanger.RecorderExtras.ExtraKeys;
import util.FileUtils;
import app.audio.PlayerHolder;
import app.audio.StorageMonitor;
import app.audio.RecorderManager;

public class NewMainActivity extends Activity {
    /**
     * Screen stored by onCreate and returned by getInstance.
     */
    private static NewMainActivity instance;
    /**
     * Folder recordings are written to. onCreate, startRecording and prepareRecording reload it
     * from the location_recoder key of recorder_preference, using the default save path when that
     * key is empty. showRenameDialog strips it from file paths.
     */
    String savedLocation = "";

    private WaveformView visualizerView;
    ImageView btnRecordStart;
    private LinearLayout layoutRemain;
    private TextView tvRecorderRemain;
    Context context;
    Activity activity;
    private StorageMonitor storageMonitor;
    private String storageDir;
    /**
     * Localized prefix for the remaining-space label, read in onCreate and placed before the size
     * and time strings.
     */
    private String remainLabel = "";
    TextView tvRecordFileSize;
    private LinearLayout tabFileList;
    LinearLayout tabSetting;
    private LinearLayout tabScan;
    ImageView btnPauseRecord;
    TextView tvElapseTime;
    /**
     * Static player that stopPlayer stops; prepareRecording sets it to null when a new recording
     * starts.
     */
    public static MediaPlayer mediaPlayer;
    public static Long recordStartTime;
    /**
     * Preference file and key whose int becomes -1 once a permission is denied without a
     * rationale. prepareRecording reads it to decide whether a start error opens the app settings
     * page.
     */
    String prefName = "MAIN_RECORDER_SHAERING";
    String deniedKey = "EXTRACT_SHARING_IS_DENIED_NOT_ASK";
    /**
     * True between onPause and onResume; while it is set, updateWaveform drops the incoming
     * samples.
     */
    private boolean isPaused = false;
    // for time
    static Timer elapseTimer;
    private static TimerTask elapseTimerTask;
    // for blinking icon pause
    static Timer blinkTimer;
    /**
     * Set by prepareRecording and passed to the remaining-time helpers; it stays 0 until
     * prepareRecording has run.
     */
    private int qualityBitrate;
    private RecordingDialog recordingDialog;

    /**
     * Opens ResultActivity with the path in the filePath extra, or shows a toast explaining why it
     * cannot.
     */
    void openResultScreen(String filePath) {

        // && binds tighter than ||, so the effect screen is refused when the library flag is set,
        // or when the worker thread exists and is still alive. Otherwise FileUtils.canApplyEffect
        // decides whether the file is handed on.
        if (ResultActivity.libIsRunning || ResultActivity.mThread != null && ResultActivity.mThread.isAlive()) {
            Toast.makeText(NewMainActivity.this, getString(R.string.cant_play_effect), Toast.LENGTH_SHORT).show();
        } else {
            // check file
            if (FileUtils.canApplyEffect(filePath)) {
                Intent it = new Intent(NewMainActivity.this, ResultActivity.class);
                it.putExtra("filePath", filePath);
                startActivity(it);
            } else {
                Toast.makeText(NewMainActivity.this, getString(R.string.cant_effect_big_file), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Shows a titleless rename dialog, prefilled with the file's base name, that touches outside
     * cannot close. The OK listener gets the name field, the split name, the extension, the full
     * path and the dialog, so it can perform the rename and dismiss the dialog.
     */
    void showRenameDialog(String filePath, boolean afterRecord) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_rename_file);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        String okText = getResources().getString(android.R.string.ok);
        String cancelText = getResources().getString(android.R.string.cancel);
        btnOk.setText(okText);
        btnCancel.setText(cancelText);
        EditText edtFileName = (EditText) dialog.findViewById(R.id.edt_file_name);
        // file name relative to the save location, with its extension split off
        String fileName = filePath.replaceFirst(savedLocation, "");
        // filePath needs a dot in its name part. Without one, lastIndexOf returns -1 and substring
        // throws.
        String extension = fileName.substring(fileName.lastIndexOf("."));
        String baseName = fileName.substring(1, fileName.lastIndexOf("."));
        edtFileName.setText(baseName);
        edtFileName.setSelection(baseName.length());
        btnOk.setOnClickListener(new RenameOkClickListener(this, edtFileName, fileName, extension, filePath, dialog));
        btnCancel.setOnClickListener(new RenameCancelClickListener(this, edtFileName, filePath, dialog));
        // The soft keyboard is forced open right after showing, so the name can be typed at once.
        dialog.show();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Returns the screen stored by onCreate. Only when none has been stored yet does it construct
     * and keep a new object.
     */
    public static NewMainActivity getInstance() {
        if (instance == null) {
            instance = new NewMainActivity();
        }
        return instance;
    }

    /**
     * Only the stop action is acted on; any other code is ignored.
     */
    void handleAction(int action) {
        if (action == ExtraKeys.stopAction) {
            stopPlayer();
        }
    }

    /**
     * These listeners are built during field initialization with this screen passed in; bindViews
     * attaches them to the views.
     */
    View.OnClickListener onRecordClick = new RecordClickListener(this);

    View.OnClickListener onFileListClick = new OpenFileListClickListener(this);

    View.OnClickListener onSettingClick = new OpenSettingsClickListener(this);

    View.OnClickListener onPauseClick = new RecordToggleClickListener(this);

    /**
     * Sets dialogShowing before showing, so the next toggleBlink call stops the blink timer
     * instead of restarting it. DialogCloseListener handles the OK button.
     */
    private AlertDialog showAlertDialog(String title, String message) {
        dialogShowing = true;
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(
                        getString(android.R.string.ok),
                        new DialogCloseListener(this)).create();

        alert.show();
        return alert;
    }

    /**
     * Request code used when prepareRecording opens the app details page for a result.
     */
    int settingsRequestCode = 3242;
    /**
     * Set when a back press showed the rating prompt; onResume then completes the back navigation.
     */
    boolean backPressedPending = false;

    /**
     * Delay, in milliseconds, before updateTask runs after toggleUpdates posts it.
     */
    int updateDelayMs = 300;
    Handler handler = new Handler();
    /**
     * Blinks the pause icon while recording is paused. toggleUpdates(0) posts it, and
     * toggleUpdates(1) and stopRecordingIfRunning remove it.
     */
    Runnable updateTask = new BlinkPauseIconRunnable(this);
    boolean pauseIconLit = false;
    int updateCount = 0;

    /**
     * refreshRemainSpace calls this with the value it just computed. It acts only in WAV mode
     * while a recording runs and the value is under the threshold. It stops the WAV service, the
     * timer and any RecorderManager, and keeps the recorded path in RecorderService. The record
     * button is disabled, and the remaining work goes to LowMemoryStopRunnable after 300 ms.
     */
    private void handleLowMemory(long freeSpace) {
        // stop WAV recording when free space drops below 1 MB
        if (freeSpace < 1048576 && SoundRecorderPreferenceActivity.isWavFormat(context)) {
            if (RecorderService.isRecording()) {
                Log.e("devuser_main", "stopByLowMemoryWAV");
                btnPauseRecord.setEnabled(false);
                btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
                btnRecordStart.setImageResource(R.drawable.ic_recorder);
                RecorderService.setRecording(false);
                RecordServiceWAV.stop(context);
                try {
                    // Cleanup failures are printed and ignored, so the path handoff and UI reset
                    // below still run.
                    if (elapseTimer != null)
                        elapseTimer.cancel();
                    if (wavRecorder != null) {
                        wavRecorder.stopService();
                        wavRecorder.stopAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Read after the stop, so both RecorderService and the delayed runnable get the
                // recorder's final path.
                String memoryPath = RecordServiceWAV.getFilePath();
                RecorderService.setFilePath(memoryPath);
                RecorderService.state = RecorderService.stateRecording;
                // reset ui

                tvElapseTime.setText("00:00");
                btnRecordStart.setEnabled(false);
                Toast.makeText(context, getResources().getString(R.string.notification_full_memory), Toast.LENGTH_LONG)
                        .show();

                // handle after delay
                new Handler().postDelayed(new LowMemoryStopRunnable(this, memoryPath), 300);

            }
        }
    }

    /**
     * Mode 1 removes pending updateTask posts. Any other value, such as the 0 that pauseRecording
     * passes, posts updateTask once after updateDelayMs (300 ms).
     */
    private void toggleUpdates(int mode) {
        if (mode == 1) {
            handler.removeCallbacks(updateTask);
        } else {
            handler.postDelayed(updateTask, updateDelayMs);
        }
    }

    /**
     * Read by toggleBlink: false lets a call on a running timer restart it, true makes that call
     * stop it. showAlertDialog and onResume set it.
     */
    boolean dialogShowing;

    /**
     * With no timer, starts AnimationTimerTask on view at once and then every 333 ms, and clears
     * dialogShowing. With a timer, cancels it; if no dialog is showing, the recursive call builds
     * a fresh one, so the call acts as a restart. Example: recording with no dialog, one call
     * cancels and recreates the timer. After showAlertDialog, one call cancels it and leaves it
     * null.
     */
    void toggleBlink(ImageView view) {

        if (blinkTimer == null) {
            blinkTimer = new Timer();
            dialogShowing = false;
            blinkTimer.scheduleAtFixedRate(
                    new AnimationTimerTask(this, view), 0, 333);
        } else {
            blinkTimer.cancel();
            blinkTimer = null;
            if (!dialogShowing) {
                toggleBlink(view);
            }

        }
    }

    /**
     * Created in onCreate and replaced by recordToFile for each start through prepareRecording.
     * The stop paths call stopService and stopAll on it.
     */
    RecorderManager wavRecorder;
    /**
     * Cleared in onResume; onStop stops an active recording unless this has been set again since.
     */
    public boolean keepRecording;

    /**
     * Reads the recording settings and logs which mono and stereo rates have a valid buffer size.
     * It then starts a new RecorderManager that writes filePrefix with a .wav extension. The
     * storage monitor is reset and given the bitrate and sample rate first, so its estimates
     * follow the new settings. Returns whether the recorder started, and keeps the relative path
     * only when it did.
     */
    private boolean recordToFile(String targetDir, String filePrefix) {
        int bitsPerSample = SoundRecorderPreferenceActivity.getBitsPerSample(this);
        int sampleRateInHz = SoundRecorderPreferenceActivity.getSampleRate(this);
        final int bitrate = SoundRecorderPreferenceActivity.getQualityBitrate(this);
        int audioSource = SoundRecorderPreferenceActivity.getAudioSource(this);
        float gain = SoundRecorderPreferenceActivity.getVolumeScale(this);
        logSampleRates(1);
        logSampleRates(2);
        wavRecorder = new RecorderManager(this);
        storageMonitor.reset();
        storageMonitor.setBitrate(bitrate, sampleRateInHz);

        boolean result = wavRecorder.startRecording(filePrefix, ".wav", maxFileSize, bitsPerSample, sampleRateInHz, bitrate, audioSource, gain, false);
        if (result) {
            lastSavedPath = DialogHelper.toRelativePath(this, wavRecorder.getCurrentFile()
                    .getAbsolutePath());
        }
        // The monitor is told about the output file only when a size cap is set; -1 means none.
        if (maxFileSize != -1) {
            storageMonitor.setOutputFile(wavRecorder.getCurrentFile(), maxFileSize);
        }
        return result;
    }

    /**
     * -1 means no cap; only a different value makes recordToFile pass the file and size to the
     * storage monitor.
     */
    private long maxFileSize = -1;

    private String lastSavedPath;


    /**
     * Does nothing unless RecorderService reports a recording. Otherwise it hands actionType to
     * the service in the action_type extra; prepareRecording sets the state first and passes 3.
     */
    private void startRecorderService(int actionType) {
        if (RecorderService.isRecording()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", actionType);
            startService(intent);
        }
    }


    /**
     * Before Android 6.0 (API 23) runtime checks do not apply, so it returns true. From then on it
     * returns true only when all four permissions are granted.
     */
    static boolean hasPermissions(Activity activity, int PERMISSION_REQUEST_CODE) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordAudioP = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            int phoneState = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            int writeContacts = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
            if (write != PackageManager.PERMISSION_GRANTED
                    || recordAudioP != PackageManager.PERMISSION_GRANTED
                    || phoneState != PackageManager.PERMISSION_GRANTED
                    || writeContacts != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return result;
    }

    /**
     * Returns true when none of the four checked permissions is missing. Otherwise it asks for
     * them, plus read storage, under REQUEST_CODE and returns false. The answer arrives later in
     * onRequestPermissionsResult, so callers must not start recording on false.
     */
    static boolean requestPermissions(Activity activity, int REQUEST_CODE) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordAudioP = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            int PhoneState = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            int writeContacts = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
            if (write != PackageManager.PERMISSION_GRANTED
                    || recordAudioP != PackageManager.PERMISSION_GRANTED
                    || PhoneState != PackageManager.PERMISSION_GRANTED
                    || writeContacts != PackageManager.PERMISSION_GRANTED) {

                result = false;

                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_CONTACTS
                        },
                        REQUEST_CODE
                );

            }
        }
        return result;
    }

    public String timeStamp;

    /**
     * Same check as hasPermissions without the contacts permission. It reads the activity field,
     * so it only works after onCreate has set that field.
     */
    private boolean hasBasicPermissions() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordAudioP = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            int phoneState = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            if (write != PackageManager.PERMISSION_GRANTED
                    || recordAudioP != PackageManager.PERMISSION_GRANTED
                    || phoneState != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return result;
    }

    /**
     * Type 1 probes mono 16-bit and any other value probes stereo. getMinBufferSize returns a
     * negative error code for unsupported settings, so only rates with a positive size are logged.
     */
    private void logSampleRates(int type) {
        final int[] rates = {8000, 11025, 16000, 22050, 44100};
        for (int rate : rates) {
            int bufferSize = 0;
            if (type == 1) {
                bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            } else {
                bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            }
            if (bufferSize > 0) {
                Log.d("rate: " + type, rate + "");
            }
        }
    }

    /**
     * Must run after setContentView. It looks up the views and attaches the listener fields; later
     * methods use these views without null checks.
     */
    private void bindViews() {
        btnRecordStart = (ImageView) findViewById(R.id.btn_record_start);
        tvRecordFileSize = (TextView) findViewById(R.id.tv_record_file_size);
        tvRecordFileSize.setClickable(false);
        layoutRemain = (LinearLayout) findViewById(R.id.layout_remain);
        visualizerView = (WaveformView) findViewById(R.id.visualizerView);
        tabFileList = (LinearLayout) findViewById(R.id.tab_file_list);
        tabSetting = (LinearLayout) findViewById(R.id.tab_setting);
        btnPauseRecord = (ImageView) findViewById(R.id.btn_pause_record);
        btnRecordStart.setOnClickListener(onRecordClick);
        tabFileList.setOnClickListener(onFileListClick);
        tabSetting.setOnClickListener(onSettingClick);
        tvElapseTime = (TextView) findViewById(R.id.tv_elapse_time);
        tvRecorderRemain = (TextView) findViewById(R.id.recoder_remain);
        btnPauseRecord.setOnClickListener(onPauseClick);

        tabScan = (LinearLayout) findViewById(R.id.tab_scan);
        tabScan.setOnClickListener(new ScanButtonListener(this));
    }

    /**
     * When permissions are missing, requestPermissions starts the request and nothing records
     * here; the recording begins later from onRequestPermissionsResult. The settings tab is
     * disabled on every path except the early return, including the permission-request path.
     */
    final void startRecording() {

        Log.e("devuser_main", "onClickStartRecord");

        if (requestPermissions(activity, 2369)) {

            RecorderService.setFilePath("");
            boolean shoudStart = true;

            if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
                // Locale.US keeps the digits of the timestamp file name ASCII whatever the device
                // language.
                timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                SharedPreferences settings = getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
                savedLocation = settings.getString("location_recoder", "");
                if ("".equals(savedLocation)) {
                    savedLocation = SoundRecorderPreferenceActivity.getDefaultSavePath(context);
                }

                File saveDir = new File(savedLocation);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                    FileUtils.refreshStorage(context, storageDir);
                }
                // exists is checked again after mkdirs. If the folder still cannot be made, the SD
                // card dialog shows, and nothing starts or gets disabled.
                if (!saveDir.exists()) {
                    showSdCardDialog();
                    return;
                }
                String filePath = saveDir.getAbsolutePath() + "/" + timeStamp;

                int bps = SoundRecorderPreferenceActivity.getBitsPerSample(context);
                int samplingRate = SoundRecorderPreferenceActivity.getSampleRate(context);
                int encoder = SoundRecorderPreferenceActivity.getQualityBitrate(context);
                RecordServiceWAV.start(context, filePath, bps, samplingRate);
                RecordServiceWAV wavService = RecordServiceWAV.getInstance();
                // When the WAV service has a recorder, its output path becomes RecorderService's
                // file path, so the stop and resume code find the same file.
                if (wavService != null && wavService.getRecorder() != null) {
                    RecorderService.setFilePath(wavService.getRecorder().getOutputPath());
                }
                RecorderService.elapsedSeconds = -1;
                storageMonitor.reset();
                storageMonitor.setBitrate(encoder, samplingRate);
                startElapseTimer();
            } else {
                // Other formats go through prepareRecording, which shows its own warning whenever
                // it returns false.
                shoudStart = prepareRecording();
            }

            if (shoudStart) {
                // showRecordingState restarts the elapse timer as well, replacing the one started
                // in the WAV branch.
                showRecordingState();
                btnRecordStart.setImageResource(R.drawable.ic_stop_recording);
                btnPauseRecord.setVisibility(View.VISIBLE);
                btnPauseRecord.setImageResource(R.drawable.ic_pause_recording_en);
            }
        }
        tabSetting.setEnabled(false);
        tabSetting.setAlpha(0.5f);
    }

    /**
     * Restores the settings tab and the recorder buttons, then stops according to the format. WAV
     * stops the service, copies its final path into RecorderService, and cancels the timer and
     * recorder, printing and ignoring any failure. Other formats go through discardRecording.
     */
    final void stopRecording() {
        tabSetting.setEnabled(true);
        tabSetting.setAlpha(1.0f);
        btnPauseRecord.setEnabled(false);
        btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
        btnRecordStart.setImageResource(R.drawable.ic_recorder);
        if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
            RecordServiceWAV.stop(context);
            RecorderService.setFilePath(RecordServiceWAV.getFilePath());

            try {
                if (elapseTimer != null)
                    elapseTimer.cancel();
                if (wavRecorder != null) {
                    wavRecorder.stopService();
                    wavRecorder.stopAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            discardRecording();
        }
        RecorderService.state = RecorderService.stateRecording;
    }

    /**
     * elapseTimer is cancelled without a null check, so the timer must have been started.
     * toggleUpdates(0) then posts the pause-icon blink task.
     */
    final void pauseRecording() {
        if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
            RecordServiceWAV.pause(context);
        }

        RecorderService.paused = true;
        RecorderService.state = RecorderService.statePaused;

        elapseTimer.cancel();
        toggleUpdates(0);
    }

    /**
     * Stops the timer, marks RecorderService stopped and zeroes its elapsed seconds, then checks
     * the recorded file. A missing file resets the counters and shows the save-error warning; an
     * existing file is kept. Any exception is printed and swallowed.
     */
    private void discardRecording() {
        try {
            if (SoundRecorderPreferenceActivity.isWavFormat(context))
                RecorderService.stopRecording(context);
            elapseTimer.cancel();
            RecorderService.state = RecorderService.stateStopped;
            RecorderService.elapsedSeconds = 0;

            if (wavRecorder != null)
                wavRecorder.stopAll();
            String filePath = RecorderService.getFilePath();
            File file = new File(filePath);
            boolean isExits = file.exists();
            if (!isExits) {
                tvElapseTime.setText("00:00");
                tvRecordFileSize.setText("0 Kb");

                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String errorInfo = context.getResources().getString(R.string.error_cant_save_file_sd_card);
                showAlertDialog(getResources().getString(R.string.title_warning), errorInfo);
            } else {

                if (file != null && file.length() == 0) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * MediaPlayer.stop throws IllegalStateException in states that do not allow stopping; that
     * exception is printed and ignored.
     */
    private void stopPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the save folder cannot be created. The phone-storage and close listeners get the
     * dialog so they can dismiss it.
     */
    private Dialog showSdCardDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_check_sdcard);
        TextView btnPhone = (TextView) dialog.findViewById(R.id.btn_phone_storage);
        TextView btnClose = (TextView) dialog.findViewById(R.id.btn_close);

        btnPhone.setOnClickListener(new PhoneStorageClickListener(this, dialog));
        btnClose.setOnClickListener(new DialogDismissClickListener(this, dialog));

        dialog.show();
        return dialog;
    }

    /**
     * Returns the free-space value it computed and displayed. It returns 0 when the layout is
     * hidden or when any step throws, and a throw also hides the layout. It chooses between the SD
     * card and internal storage and stores the formatted size and remaining time in the matching
     * RecorderService fields. It then updates the label and lets handleLowMemory react.
     */
    final long refreshRemainSpace() {
        long freeSize = 0;
        if (RecorderService.remainHidden) {
            hideRemainLayout();
        } else {
            String nameFile = getResources().getString(R.string.file_path);
            String rootSD = "";
            String path = RecorderService.sdCardPath;
            if (path != null) {
                // Drops from sdCardPath as many trailing characters as the file_path string has;
                // it stays empty when no SD path is known.
                rootSD = path.substring(0, path.length() - nameFile.length());
            }
            String locate = RecorderService.saveLocation;
            // The save location counts as SD card when it equals the SD path or contains its root.
            // With no SD path known, it always counts as internal.
            boolean isSDCard = path != null
                    && (locate.equals(path) || locate.contains(rootSD));
            if (!isSDCard) {
                try {
                    // Internal storage uses the storage monitor's estimate; the SD branch asks
                    // FileUtils about the parent folder of sdCardPath.
                    freeSize = storageMonitor.estimateRemainingSeconds();
                    RecorderService.remainSize = formatSize(freeSize);
                    if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
                        RecorderService.remainTime = FileUtils.getWavRemainTime(context, freeSize);
                    } else {
                        RecorderService.remainTime = FileUtils.getRemainTime(context, freeSize, qualityBitrate);
                    }
                    tvRecorderRemain.setText(remainLabel + " " + RecorderService.remainSize + RecorderService.remainTime);
                    showRemainLayout();
                    handleLowMemory(freeSize);
                } catch (Exception e) {
                    hideRemainLayout();
                    freeSize = 0;
                }
            } else {
                try {
                    // Parent folder: everything before the last slash of sdCardPath.
                    freeSize = FileUtils.getAvailableSpace(path.substring(0, path.lastIndexOf("/")));
                    if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
                        RecorderService.sdRemainTime = FileUtils.getWavRemainTime(context, freeSize);
                    } else {
                        RecorderService.sdRemainTime = FileUtils.getRemainTime(context, freeSize, qualityBitrate);
                    }
                    RecorderService.sdRemainSize = formatSize(freeSize);
                    tvRecorderRemain.setText(remainLabel + " " + RecorderService.sdRemainSize + RecorderService.sdRemainTime);

                    showRemainLayout();
                    handleLowMemory(freeSize);
                } catch (Exception e) {
                    hideRemainLayout();
                    freeSize = 0;
                }
            }
        }
        return freeSize;
    }

    /**
     * Serves both a fresh start and a resume from pause. It clears the paused flag, resumes the
     * WAV service in WAV mode, restarts the one-second timer and removes the pause-blink task.
     */
    final void showRecordingState() {
        RecorderService.paused = false;
        RecorderService.state = RecorderService.stateRecording;
        if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
            RecordServiceWAV.resume(this);
        }
        startElapseTimer();
        toggleUpdates(1);
        btnPauseRecord.setEnabled(true);
        btnPauseRecord.setImageResource(R.drawable.ic_pause_recording_en);
    }

    /**
     * Cancels any earlier timer and task before scheduling RecordTimerTask at once and then every
     * 1000 ms. Only this method creates elapseTimer, so repeated calls never leave two of its
     * timers running.
     */
    private void startElapseTimer() {
        if (elapseTimer != null)
            elapseTimer.cancel();
        elapseTimer = null;

        if (elapseTimerTask != null) {
            elapseTimerTask.cancel();
            elapseTimerTask = null;
        }

        elapseTimer = new Timer();
        elapseTimerTask = new RecordTimerTask(this);
        elapseTimer.scheduleAtFixedRate(elapseTimerTask, 0, 1000);
    }

    /**
     * OK is handled by PermissionDialogListener and No by FinishDialogListener.
     */
    final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.allow_recorder_title))
                .setMessage(getString(R.string.allow_recorder))
                .setPositiveButton(android.R.string.ok, new PermissionDialogListener(this))
                .setNegativeButton(android.R.string.no, new FinishDialogListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Removes the notification posted under RecorderService.notificationId.
     */
    private void cancelNotification() {
        NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancel(RecorderService.notificationId);
    }

    /**
     * Runs when the conflict broadcast arrives. It resets the controls and the timer, takes the
     * file path from the WAV service or from RecorderService, deletes any partial file and shows a
     * warning. The cancel sits in a try, so a null elapseTimer is skipped.
     */
    final void handleRecorderConflict() {
        btnPauseRecord.setEnabled(false);
        btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
        btnRecordStart.setBackgroundResource(R.drawable.ic_recorder);
        RecorderService.state = RecorderService.stateRecording;
        try {
            elapseTimer.cancel();
            RecorderService.elapsedSeconds = 0;
        } catch (Exception e) {

        }

        String errorInfo = "";
        String filePath = "";
        if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
            filePath = RecordServiceWAV.getFilePath();
            RecorderService.state = RecorderService.stateRecording;
            RecorderService.setRecording(false);
            // reset ui
            tvElapseTime.setText("00:00");
            tvRecordFileSize.setText("0 Kb");
            // remove notification
            cancelNotification();
        } else {
            filePath = RecorderService.getFilePath();
        }

        File file = new File(filePath);
        boolean isExits = file.exists();
        if (isExits) {
            file.delete();
        }
        errorInfo = getResources().getString(R.string.noti_conflict_recorder);
        showAlertDialog(context.getString(R.string.title_warning), errorInfo);
    }

    final void resetRecorderUi() {
        btnPauseRecord.setEnabled(false);
        btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
        btnRecordStart.setBackgroundResource(R.drawable.ic_recorder);
        RecorderService.state = RecorderService.stateRecording;
    }


    /**
     * Samples are dropped while the activity is paused; exceptions from the view are printed, not
     * thrown.
     */
    public void updateWaveform(short[] rawData) {
        if (!isPaused) {
            try {
                visualizerView.setSamples(rawData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks storage, mounted media and free space in that order, warning and returning false at
     * the first failure. It then creates the save folder and calls recordToFile. On success it
     * marks the state as recording, starts RecorderService with action 3 and clears the static
     * mediaPlayer.
     */
    public boolean prepareRecording() {
        qualityBitrate = SoundRecorderPreferenceActivity.getQualityBitrate(this);
        boolean shoudStart = true;
        boolean isEnoughStorage = true;
        try {
            // If the space check throws, the remain layout is hidden but isEnoughStorage stays
            // true, so the start continues to the next checks.
            isEnoughStorage = storageMonitor.hasFreeSpace(context, storageDir, RecorderService.sdCardPath);
            showRemainLayout();
        } catch (Exception e) {
            hideRemainLayout();
        }

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String errorInfo = getResources().getString(
                    R.string.insert_sd_card);
            shoudStart = false;
            showAlertDialog(context.getString(R.string.title_warning), errorInfo);
        } else if (!isEnoughStorage) {
            String errorInfo = getResources().getString(R.string.storage_is_full);
            shoudStart = false;
            showAlertDialog(context.getString(R.string.title_warning), errorInfo);
        } else {

            try {
                timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                SharedPreferences settings = getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
                savedLocation = settings.getString("location_recoder", "");
                if ("".equals(savedLocation)) {
                    savedLocation = SoundRecorderPreferenceActivity.getDefaultSavePath(this);
                }

                // -check exit
                File saveDir = new File(savedLocation);

                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                    FileUtils.refreshStorage(context, storageDir);
                }

                shoudStart = saveDir.exists();
                if (!shoudStart) {
                    showSdCardDialog();
                } else {
                    shoudStart = recordToFile(savedLocation, timeStamp);
                    if (shoudStart) {
                        RecorderService.state = RecorderService.stateRecording;
                        startRecorderService(3);
                        mediaPlayer = null;
                    }
                }
            } catch (Exception e) {
                // On a start error, a stored deniedKey of -1 opens the app details page for a
                // result under settingsRequestCode. onRequestPermissionsResult stores that -1
                // after a denial without rationale. Otherwise a card warning shows; either way no
                // recording starts.
                e.printStackTrace();
                SharedPreferences settings = getSharedPreferences(prefName, Context.MODE_PRIVATE);
                int denied = settings.getInt(deniedKey, 0);
                if (denied == -1) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, settingsRequestCode);
                } else {
                    String errorInfo = context.getResources().getString(R.string.check_your_ad_card);
                    showAlertDialog(context.getString(R.string.title_warning), errorInfo);
                }
                shoudStart = false;
            }
        }
        return shoudStart;
    }

    /**
     * The flag lives in RecorderService, so refreshRemainSpace and onResume keep honoring it.
     * INVISIBLE keeps the layout's space on screen.
     */
    public void hideRemainLayout() {
        RecorderService.remainHidden = true;
        layoutRemain.setVisibility(View.INVISIBLE);
    }

    public void showRemainLayout() {
        RecorderService.remainHidden = false;
        layoutRemain.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the general applications list when no activity handles the app details action.
     */
    public void openAppSettings() {
        String packageName = getApplicationContext().getPackageName();
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);

        }
    }

    /**
     * Picks the unit from the index of the highest set bit divided by 10. Example: 1536 has its
     * top bit at 10, so exp is 1 and the result is 1536/1024, giving 1.5 KB. 1048576 has it at 20,
     * so exp is 2 and the result is 1.0 MB. 500 returns 500 B.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        } else {
            int exp = (63 - Long.numberOfLeadingZeros(size)) / 10;
            // Index 0 of the unit string is a space and is never reached, because sizes below 1024
            // return earlier.
            return String.format(Locale.US, "%.1f %sB", (double) size / (1L << (exp * 10)), " KMGTPE".charAt(exp));
        }
    }

    /**
     * When paused, the blink task is removed first, since neither stopRecording nor
     * discardRecording removes it. The WAV file path then goes to the media scanner.
     */
    public void stopRecordingIfRunning() {
        if (RecorderService.isRecording()) {
            if (RecorderService.state == RecorderService.statePaused)
                handler.removeCallbacks(updateTask);
            stopRecording();
            FileUtils.notifyMediaScanner(this, RecordServiceWAV.getFilePath());
        }

    }

    /**
     * Local receivers registered in onCreate and unregistered in finish and onDestroy.
     */
    private BroadcastReceiver recordingStateReceiver = new RecordingStateReceiver(this);

    private BroadcastReceiver messageReceiver = new RecorderMessageReceiver(this);

    @Override
    public void finish() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                recordingStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                messageReceiver);
        super.finish();
    }

    /**
     * With the basic permissions, the rating prompt is offered first. If it shows, the back press
     * is deferred through backPressedPending and completed in onResume; otherwise the screen
     * finishes. An exception from the prompt also leads to finish.
     */
    @Override
    public void onBackPressed() {
        boolean shown = false;
        try {
            if (hasBasicPermissions()) {
                String title = getResources().getString(R.string.title_mail);

                shown = AppSelfLib.showRateActivityNewStyleHighScore(context, 1, "support@recorder.example", title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!shown) {
            finish();
        } else {
            backPressedPending = true;
        }
    }

    /**
     * Does not restore state: it finishes and relaunches this screen in a new, cleared task, so a
     * recreated screen always rebuilds through onCreate from RecorderService's static state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Intent iend = new Intent(this, NewMainActivity.class);
        iend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(iend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);
        context = this;
        activity = this;
        // Stored for getInstance.
        instance = this;
        bindViews();
        SoundRecorderPreferenceActivity.setInitialized(this, true);
        // ---registerReceiver
        IntentFilter intentFilter = new IntentFilter(
                RecorderService.actionStopped);

        // System-wide receivers for the stop and conflict actions; onDestroy unregisters them.
        registerReceiver(recorderReceiver, intentFilter);
        IntentFilter intentFilterConflict = new IntentFilter(
                RecorderService.actionConflict);
        registerReceiver(conflictReceiver, intentFilterConflict);

        if (PlayerHolder.instance == null) {
            new PlayerHolder(getApplicationContext());
        }

        storageDir = Environment.getExternalStorageDirectory().toString();

        FileUtils.refreshStorage(context, storageDir);
        SharedPreferences settings = getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        savedLocation = settings.getString("location_recoder", "");
        if ("".equals(savedLocation)) {
            savedLocation = SoundRecorderPreferenceActivity.getDefaultSavePath(this);

        }
        // Published so refreshRemainSpace and onResume can tell whether recordings go to the SD
        // card.
        RecorderService.saveLocation = savedLocation;
        remainLabel = getString(R.string.Recording_remain);
        // The monitor must exist before refreshRemainSpace below and before any start path uses
        // it.
        storageMonitor = new StorageMonitor();
        wavRecorder = new RecorderManager(context);

        LocalBroadcastManager.getInstance(this).registerReceiver(recordingStateReceiver,
                new IntentFilter("com.android.misoundrecorder.broadcast"));
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter(ExtraKeys.broadcastAction));

        // If computing the remaining space throws on Android 6.0 or later, the app settings page
        // opens.
        try {
            refreshRemainSpace();
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                openAppSettings();
            }
        }


        // Rebuilds the controls for a recording that outlived an earlier screen. WAV mode asks the
        // WAV recorder whether it is paused; other formats read RecorderService.state. A running
        // recording restarts the timer; a paused one shows the saved time and posts the blink
        // task. With no recording, the pause button is disabled.
        if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
            if (RecorderService.isRecording()) {

                if (RecordServiceWAV.getInstance().getRecorder().getState() != WavFileRecorder.STATE_PAUSED) {
                    startElapseTimer();
                } else {
                    tvElapseTime.setText(DialogHelper.formatDuration(RecorderService.elapsedSeconds));
                    tvRecordFileSize.setText(formatSize(FileUtils.getRecordedSize(context, 0)));
                    toggleUpdates(0);
                }
            } else {
                btnPauseRecord.setEnabled(false);
                btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
            }
        } else {
            if (RecorderService.isRecording()) {
                if (RecorderService.state != RecorderService.statePaused) {
                    startElapseTimer();
                } else {
                    tvElapseTime.setText(DialogHelper.formatDuration(RecorderService.elapsedSeconds));
                    toggleUpdates(0);
                }
            } else {
                btnPauseRecord.setEnabled(false);
                btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
            }
        }

        // Code 2368 has no case in onRequestPermissionsResult, so this request only prompts and
        // starts nothing.
        requestPermissions(this, 2368);
        try {
            CoreService.initCallRecorderPackageName(context);
        } catch (Exception e) {

        }

        recordingDialog = new RecordingDialog(this);

        FileUtils.initialize();
        Log.e("devuser_main", "oncreate");

    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordingStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        unregisterReceiver(recorderReceiver);
        unregisterReceiver(conflictReceiver);
        super.onDestroy();
    }

    /**
     * Stops the record-button blink and, when nothing is recording, removes the notification.
     * isPaused makes updateWaveform drop samples until onResume.
     */
    @Override
    public void onPause() {
        isPaused = true;
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (!RecorderService.isRecording()) {
            cancelNotification();
        }
        super.onPause();
    }

    /**
     * Only code 2369 from startRecording is handled. A denial without rationale is saved as -1
     * under deniedKey. If that happened, or basic permissions are still missing, the explanation
     * dialog shows; otherwise recording starts through prepareRecording and showRecordingState.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2369: {
                boolean shouldShowDialog = false;
                boolean ignoreFlag = false;

                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // shouldShowRequestPermissionRationale returns false right after a denial the
                    // user asked not to be asked about again; that is the case the saved -1 marks.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission)) {
                        SharedPreferences settings = getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        settings.edit().putInt(deniedKey, -1).commit();
                        ignoreFlag = true;
                    }
                }

                if (ignoreFlag || !hasBasicPermissions()) {
                    shouldShowDialog = true;
                }
                if (shouldShowDialog) {
                    showPermissionDialog();
                } else {
                    boolean shouldStart = prepareRecording();
                    if (shouldStart) {
                        showRecordingState();
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        keepRecording = false;
        isPaused = false;
        Log.e("devuser_main", "onresume");

        // WAV mode tracks its file in the WAV service, so that path is used instead of
        // RecorderService's.
        String lastPath = RecorderService.getFilePath();
        if (SoundRecorderPreferenceActivity.isWavFormat(context)) {
            lastPath = RecordServiceWAV.getFilePath();
        }

        // A last file that no longer exists while nothing records resets the time and size
        // counters.
        if (lastPath != null && !new File(lastPath).exists() && !RecorderService.isRecording()) {
            tvElapseTime.setText("00:00");
            dialogShowing = true;
            tvRecordFileSize.setText("0 Kb");
        }

        if (RecorderService.remainHidden) {

        } else {
            layoutRemain.setVisibility(View.VISIBLE);
        }

        // While recording, dialogShowing is cleared, so toggleBlink ends with a running blink
        // timer whether or not one already existed.
        if (RecorderService.isRecording()) {
            dialogShowing = false;
            toggleBlink(btnRecordStart);
            btnPauseRecord.setImageResource(R.drawable.ic_pause_recording_en);
        } else {
            dialogShowing = true;
            btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
        }

        // Refreshes the stored remain strings before the label below picks the SD or internal
        // pair, using the same test as refreshRemainSpace.
        FileUtils.updateRemainInfo(context, storageDir, qualityBitrate);

        String nameFile = getResources().getString(R.string.file_path);

        String rootSD = "";
        String path = RecorderService.sdCardPath;
        if (path != null) {
            rootSD = path.substring(0, path.length() - nameFile.length());
        }

        String locate = RecorderService.saveLocation;
        boolean isSDCard = path != null
                && (locate.equals(path) || locate.contains(rootSD));
        String textRemain = (isSDCard) ? RecorderService.sdRemainSize + RecorderService.sdRemainTime
                : RecorderService.remainSize + RecorderService.remainTime;
        tvRecorderRemain.setText(remainLabel + " " + textRemain);
        if (SoundRecorderPreferenceActivity.isKeepScreenOn(this)) {
            // screen On
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onResume();

        // Completes a back press that onBackPressed deferred for the rating prompt.
        if (backPressedPending) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        // keepRecording must have been set since the last onResume; otherwise leaving the screen
        // stops an active recording.
        if (!keepRecording) {
            stopRecordingIfRunning();
        }
        super.onStop();
    }

    private long selectedFileSize = -1L;

    /**
     * Registered in onCreate for RecorderService's stop action; the conflict receiver below is
     * registered for its conflict action.
     */
    public BroadcastReceiver recorderReceiver = new RecorderBroadcastReceiver(this);

    public BroadcastReceiver conflictReceiver = new RecorderConflictReceiver(this);
}
