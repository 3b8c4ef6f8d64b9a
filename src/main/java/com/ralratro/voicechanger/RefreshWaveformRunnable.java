/*
 * Redraws the waveform with the activity's playbackMode as read when the runnable runs, not when
 * it is posted.
 */
package com.ralratro.voicechanger;

class RefreshWaveformRunnable implements Runnable {
    final RingtoneEditActivity activity;

    RefreshWaveformRunnable(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshWaveform(activity.playbackMode);
    }
}
