/*
 * Wraps the activity's updateProgress in a Runnable so it can be posted. Each run makes exactly
 * one call.
 */
package com.ralratro.voicechanger;

class ProgressUpdateRunnable implements Runnable {
    final ListFileActivity activity;

    ProgressUpdateRunnable(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
    }
}
