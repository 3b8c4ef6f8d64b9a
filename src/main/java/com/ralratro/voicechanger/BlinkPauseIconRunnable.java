/*
 * Flips pauseIconLit and sets the pause button icon to match: the lit state moves to the plain
 * pause icon and the unlit state moves to the _en variant. Both branches then post the activity's
 * updateTask again after updateDelayMs.
 */
package com.ralratro.voicechanger;

import com.mil.kt.pr.R;

class BlinkPauseIconRunnable implements Runnable {
    final NewMainActivity activity;

    BlinkPauseIconRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pauseIconLit) {
            activity.pauseIconLit = !activity.pauseIconLit;
            activity.btnPauseRecord.setImageResource(R.drawable.ic_pause_recording);
            activity.handler.postDelayed(activity.updateTask, activity.updateDelayMs);
        } else {
            activity.pauseIconLit = !activity.pauseIconLit;
            activity.btnPauseRecord.setImageResource(R.drawable.ic_pause_recording_en);
            activity.handler.postDelayed(activity.updateTask, activity.updateDelayMs);
        }
    }
}
