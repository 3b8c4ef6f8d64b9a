/*
 * Coordinates one recording session. It resolves and creates the output folder, creates a temp
 * file, renames it to the requested name, and starts and stops RecorderService while tracking
 * start time and elapsed seconds. A RecorderListener receives state and error notifications.
 * syncWithService lets a new instance adopt a recording that the service is already running.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.ralratro.voicechanger.SoundRecorderPreferenceActivity;
import com.mil.kt.pr.R;

import java.io.File;
import java.io.IOException;

import service.RecordServiceWAV;
import service.RecorderService;

public class RecorderManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * State 1 is set while the service is recording, and 0 after the player is released. Both 1
     * and 2 block renameCurrentFile.
     */
    private int state = 0;
    private RecorderListener listener = null;
    private long startTime = 0L;
    private int elapsedSeconds = 0;
    /**
     * Stays null until a recording starts or is adopted from the service.
     */
    private File currentFile = null;
    private File outputDir = null;

    private Context context;
    private MediaPlayer player = null;

    public RecorderManager(Context context) {
        this.context = context;

        // A missing or empty "location_recoder" preference falls back to the default save path.
        // The folder is created if it does not exist.
        SharedPreferences prefs = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        String path = prefs.getString("location_recoder", "");
        Log.e("testFolder", path);
        if ("".equals(path)) {
            Log.e("pathLocation", "fist");
            path = SoundRecorderPreferenceActivity.getDefaultSavePath(context);
        }

        File fileLocation = new File(path);
        if (!fileLocation.exists()) {
            fileLocation.mkdirs();
        }

        this.outputDir = fileLocation;
        this.syncWithService();
    }

    private void dispatchState(int state) {
        if (this.listener != null) {
            this.listener.onStateChanged(state);
        }

    }

    /**
     * Notifies the listener only when the value actually changes. The direct assignment in
     * syncWithService does not notify.
     */
    public void setState(int state) {
        if (state != this.state) {
            this.state = state;
            this.dispatchState(this.state);
        }

    }

    public void renameCurrentFile(String newName) {
        if (this.currentFile != null && this.state != 1 && this.state != 2) {
            if (!TextUtils.isEmpty(newName)) {
                String oldPath = this.currentFile.getAbsolutePath();
                // Keeps the extension from the last dot. With newName "voice",
                // /dir/recording123.wav becomes /dir/voice.wav.
                String ext = oldPath.substring(oldPath.lastIndexOf('.'));
                File nf = new File(this.currentFile.getParent() + "/" + newName + ext);
                // A rename to the same path, or a failed renameTo, leaves currentFile unchanged.
                if (!TextUtils.equals(oldPath, nf.getAbsolutePath()) && this.currentFile.renameTo(nf)) {
                    this.currentFile = nf;
                }

            }
        }
    }

    /**
     * If the service is recording, this adopts its path, falling back to RecordServiceWAV's path,
     * along with its start time, and returns true. Otherwise it returns false when state is 1, or
     * when a file exists but no elapsed time was ever recorded. In every other case it returns
     * true.
     */
    public boolean syncWithService() {
        boolean result = false;
        if (RecorderService.isRecording()) {
            String path = RecorderService.getFilePath();
            if (path == null) {
                path = RecordServiceWAV.getFilePath();
            }

            this.state = 1;
            this.startTime = RecorderService.getStartTime();
            this.currentFile = new File(path);
            result = true;
        } else if (this.state == 1 || this.currentFile != null && this.elapsedSeconds == 0) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public boolean startRecording(String name, String ext, long limit, int bitsPerSample, int sampleRate, int bitrate, int audioSource, float gain, boolean equalizer) {
        // Stops any running recording and releases the player before a new file is created.
        this.stopAll();
        this.currentFile = null; // a finished recording keeps its file: each start writes a new one
        if (this.currentFile == null) {
            try {
                // createTempFile adds a unique number between "recording" and ext, so the file
                // exists before it is renamed to the requested name.
                this.currentFile = File.createTempFile("recording", ext, this.outputDir);
                this.renameCurrentFile(name);
            } catch (IOException e) {
                // Error code 1 reaches the listener before the warning dialog is shown, and the
                // method returns false without starting the service.
                this.dispatchError(1);
                e.printStackTrace();
                String title = this.context.getString(R.string.title_warning);
                String msg = this.context.getString(R.string.cannot_save_file);
                (new DialogHelper()).showErrorDialog(this.context, title, msg);
                return false;
            }
        }

        RecorderService.startRecording(this.context, this.currentFile.getAbsolutePath(), limit, bitsPerSample, sampleRate, bitrate, audioSource, gain, equalizer);
        // The start time is taken after the service is asked to start. updateElapsed and
        // stopService measure from it.
        this.startTime = System.currentTimeMillis();
        return true;
    }

    public File getCurrentFile() {
        return this.currentFile;
    }

    public void dispatchError(int err) {
        if (this.listener != null) {
            this.listener.onError(err);
        }

    }

    public void updateElapsed() {
        try {
            // Measures whole seconds and rounds up to at least 1: 2500 ms gives 2 and 400 ms gives
            // 1. A finished recording therefore never looks like the "no elapsed time" case that
            // syncWithService checks.
            this.elapsedSeconds = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
            if (this.elapsedSeconds == 0) {
                this.elapsedSeconds = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopService() {
        // Does nothing unless the service reports it is recording. It then stores the elapsed
        // seconds with the same minimum of 1.
        if (RecorderService.isRecording()) {
            RecorderService.stopRecording(this.context);
            this.elapsedSeconds = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
            if (this.elapsedSeconds == 0) {
                this.elapsedSeconds = 1;
            }
        }

    }

    public void releasePlayer() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
            // State drops to 0 only when a player existed.
            this.setState(0);
        }

    }

    public void stopAll() {
        this.stopService();
        this.releasePlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.stopAll();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer will not go on to call
        // onCompletion.
        this.stopAll();
        this.dispatchError(1);
        return true;
    }
}
