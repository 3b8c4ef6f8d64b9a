/*
 * Timer tick that, on the UI thread, blinks a view by flipping its alpha between 1 and 0.3 while a
 * recording runs. When not recording, or while dialogShowing is set, it keeps the view fully
 * opaque.
 */
package com.ralratro.voicechanger;

import android.widget.ImageView;

import java.util.TimerTask;

import service.RecorderService;

class AnimationTimerTask extends TimerTask {
    final NewMainActivity activity;
    final ImageView view;

    AnimationTimerTask(NewMainActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!RecorderService.isRecording() || activity.dialogShowing) {
                    view.setAlpha(1f);
                } else {
                    view.setAlpha(view.getAlpha() < 1f ? 1f : 0.3f);
                }
            }
        });
    }
}
