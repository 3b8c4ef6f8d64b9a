/*
 * While playing, moves the end marker to the current playback position and stops playback. Taps
 * while not playing do nothing.
 */
package com.ralratro.voicechanger;

import android.view.View;

class SetEndMarkerClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    SetEndMarkerClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            // For example, 2500 ms plus a playbackDelay of 100 gives 2.6 seconds, which is then
            // converted to waveform pixels.
            activity.endPos = activity.waveform.secondsToPixels(
                    (activity.player.getCurrentPosition() + activity.playbackDelay) / 1000.0);
            activity.updateDisplay();
            activity.stopPlayback();
        }
    }
}
