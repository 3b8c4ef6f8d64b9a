package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.mil.kt.pr.R;
import com.ralratro.voicechanger.NewMainActivity;

import java.io.File;

public class RecorderService extends Service {
    /**
     * State codes; 2 is not defined here.
     */
    public static final int stateStopped = 0;
    public static final int stateRecording = 1;
    public static final int statePaused = 3;
    public static final String actionStopped = "com.media.bestrecorder.audiorecorder.broadcast";
    public static final String actionConflict = "com.media.bestrecorder.audiorecorder.broadcast.conflict";
    public static final int notificationId = 62343238;
    public static int state = stateRecording;
    public static boolean paused;
    public static int elapsedSeconds;
    public static boolean callActive;

    public static String sdCardPath;
    public static String saveLocation;
    public static String recordPath;
    public static boolean remainHidden;
    public static boolean hideSpaceInfo;
    public static String remainSize = "";
    public static String remainTime = "";
    public static String sdRemainSize = "";
    public static String sdRemainTime = "";
    public static String sdCardAvailableSpace = "";
    public static String sdCardTotalSpace = "";
    public static String internalAvailableSpace = "";
    public static String internalTotalSpace = "";

    /**
     * volatile so a change made on any thread is seen by isRecording callers at once.
     */
    private static volatile boolean recording;
    private static String filePath;
    private static long startTime;
    private static WavFileRecorder recorder;
    private static PowerManager.WakeLock wakeLock;

    public static boolean isRecording() {
        return recording;
    }

    public static void setRecording(boolean value) {
        recording = value;
    }

    public static String getFilePath() {
        return filePath;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static long getStartTime() {
        return startTime;
    }

    /** Records into path as a WAV file from audioSource (the settings give the camcorder mic). */
    public static void startRecording(Context context, String path, long limit, int bitsPerSample, int sampleRate,
                                      int encoder, int audioSource, float gain, boolean eq) {
        WavFileRecorder r = new WavFileRecorder(path, sampleRate, audioSource, gain, limit, true);
        // On failure began has already cleared recording and sent actionConflict, so nothing goes
        // out on the local broadcast.
        if (!began(context, r, path)) {
            return;
        }
        recorder = r;
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.android.misoundrecorder.broadcast").putExtra("is_recording", true));
    }

    /**
     * Starts r and sets the shared state for it. On failure only a conflict broadcast is sent,
     * limited to this package.
     */
    static boolean began(final Context context, final WavFileRecorder r, String path) {
        paused = false;
        if (!r.start()) {
            recording = false;
            context.sendBroadcast(new Intent(actionConflict).setPackage(context.getPackageName()));
            return false;
        }
        final Context app = context.getApplicationContext();
        // The end callback acts only while r is still the current recorder here or in
        // RecordServiceWAV. A stale recorder that ends late cannot clear a newer recording's
        // state.
        r.onEnded = new Runnable() {
            @Override
            public void run() {
                if (recorder == r || RecordServiceWAV.isCurrent(r)) {
                    recording = false;
                    releaseLock();
                    app.sendBroadcast(new Intent(actionStopped).setPackage(app.getPackageName()));
                }
            }
        };
        // The path is stored for both record types.
        filePath = path;
        RecordServiceWAV.filePath = path;
        startTime = System.currentTimeMillis();
        elapsedSeconds = 0;
        recording = true;
        try {
            // The wake lock expires after at most 6 hours (21,600,000 ms) even if it is never
            // released. Failing to get one does not stop the recording.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "voicechanger:recorder");
            wakeLock.acquire(6 * 3600 * 1000L);
        } catch (Exception e) {
            wakeLock = null;
        }
        return true;
    }

    /** Stops the recording of either record type; the WAV file is complete when this returns. */
    public static void stopRecording(Context context) {
        // Clearing recorder before stop means r no longer counts as current through this field
        // when its end callback fires.
        WavFileRecorder r = recorder;
        recorder = null;
        if (r != null) {
            r.stop();
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent("com.android.misoundrecorder.broadcast").putExtra("is_recording", false));
        }
        // Called even when no recorder was held here, so either record type is stopped.
        RecordServiceWAV.stop(context);
        // State is reset whether or not anything was running, so a second call ends the same way.
        recording = false;
        paused = false;
        releaseLock();
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
        context.stopService(new Intent(context, RecorderService.class));
    }

    public static void releaseLock() {
        // Only a held lock is released, and the field is cleared either way, so repeated calls do
        // nothing more.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    /** The recorded file was renamed in the list. */
    public static void onFileRenamed(String path) {
        filePath = path;
    }

    /** The recorded file was deleted in the list: forget it unless it is still being written. */
    public static void onFileDeleted(Context context) {
        // The path is kept while recording or while the file still exists.
        if (!recording && filePath != null && !new File(filePath).exists()) {
            filePath = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Action 3 while recording posts the ongoing notification. Anything else, including a null
        // intent, ends this start request.
        int action = intent == null ? 0 : intent.getIntExtra("action_type", 0);
        if (action == 3 && recording) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel with an existing id leaves it in place, so this can run on every
            // call. The channel API needs API level 26.
            nm.createNotificationChannel(new NotificationChannel("recorder", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            Notification n = new Notification.Builder(this, "recorder")
                    .setSmallIcon(R.drawable.ic_recorder)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(open)
                    .setOngoing(true)
                    .build();
            nm.notify(notificationId, n);
            return START_NOT_STICKY;
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
