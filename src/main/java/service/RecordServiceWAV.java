/*
 * Static holder for a single current WavFileRecorder and its output path. start builds the
 * recorder, and pause, resume and stop forward to it. start stops any previous recorder first,
 * then hands the new one to RecorderService.began. If that returns false, the instance stays
 * current but without a recorder, so later calls do nothing.
 */
package service;

import android.content.Context;
import android.media.MediaRecorder;

public class RecordServiceWAV {
    private static RecordServiceWAV instance;
    static String filePath;
    private WavFileRecorder recorder;

    public static RecordServiceWAV getInstance() {
        return instance;
    }

    public WavFileRecorder getRecorder() {
        return recorder;
    }

    public static String getFilePath() {
        return filePath;
    }

    /**
     * True only for the recorder of the latest start; one replaced by a later start no longer
     * matches.
     */
    static boolean isCurrent(WavFileRecorder r) {
        return instance != null && instance.recorder == r;
    }

    /** Records 16 bit mono PCM into pathWithoutExt + ".wav". */
    public static void start(Context context, String pathWithoutExt, int bitsPerSample, int sampleRate) {
        stop(context);
        filePath = pathWithoutExt + ".wav";
        RecordServiceWAV service = new RecordServiceWAV();
        // A gain of 1 skips sample scaling, and a limit of -1 disables the size cap in run.
        service.recorder = new WavFileRecorder(filePath, sampleRate, MediaRecorder.AudioSource.MIC, 1f, -1, false);
        instance = service;
        if (!RecorderService.began(context, service.recorder, filePath)) {
            service.recorder = null;
        }
    }

    public static void pause(Context context) {
        if (instance != null && instance.recorder != null) instance.recorder.pause();
    }

    public static void resume(Context context) {
        if (instance != null && instance.recorder != null) instance.recorder.resume();
    }

    public static void stop(Context context) {
        // The instance is not cleared, so getInstance and getFilePath still return the last values
        // after stopping.
        if (instance != null && instance.recorder != null) {
            instance.recorder.stop();
            RecorderService.setRecording(false);
            RecorderService.releaseLock();
        }
    }
}
