/*
 * Timer body that, on the UI thread, shows the elapsed time, the current file size and the
 * remaining space while a recording runs.
 */
package com.ralratro.voicechanger;

import java.io.File;
import java.util.TimerTask;

import app.audio.DialogHelper;
import service.RecorderService;

class RecordTimerTask extends TimerTask {
    final NewMainActivity activity;

    RecordTimerTask(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!RecorderService.isRecording()) {
                    // This is the TimerTask's cancel, reached from the inner Runnable, so no later
                    // ticks run once recording has stopped.
                    cancel();
                    return;
                }
                // Negative elapsed values are shown as 0.
                activity.tvElapseTime.setText(DialogHelper.formatDuration(Math.max(0, RecorderService.elapsedSeconds)));
                String path = RecorderService.getFilePath();
                long size = path == null ? 0 : new File(path).length();
                activity.tvRecordFileSize.setText(NewMainActivity.formatSize(size));
                activity.refreshRemainSpace();
            }
        });
    }
}
