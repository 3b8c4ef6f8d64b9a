/*
 * Toggles recording. When stopping, it ends the blink and the recorder and, if the file exists,
 * has it scanned and opens the rename dialog. When starting, it clears dialogShowing and starts
 * the blink only if recording actually began.
 */
package com.ralratro.voicechanger;

import android.view.View;

import java.io.File;

import service.RecorderService;
import util.FileUtils;

class RecordClickListener implements View.OnClickListener {
    final NewMainActivity activity;

    RecordClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RecorderService.isRecording()) {
            // For a paused recording, pending updateTask posts are removed from the handler.
            if (RecorderService.state == RecorderService.statePaused)
                activity.handler.removeCallbacks(activity.updateTask);
            // Set before stopping so that AnimationTimerTask keeps the button fully opaque from
            // now on.
            activity.dialogShowing = true;
            if (NewMainActivity.blinkTimer != null)
                activity.toggleBlink(activity.btnRecordStart);
            activity.btnRecordStart.setAlpha(1f);
            activity.stopRecording();
            String path = RecorderService.getFilePath();
            if (path != null && new File(path).exists()) {
                FileUtils.notifyMediaScanner(activity, path);
                activity.showRenameDialog(path, true);
            }
        } else {
            activity.startRecording();
            if (RecorderService.isRecording()) {
                activity.dialogShowing = false;
                activity.toggleBlink(activity.btnRecordStart);
            }
        }
    }
}
