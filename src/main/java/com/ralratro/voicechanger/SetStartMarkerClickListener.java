/*
 * While playing, sets the start marker to the current playback position plus playbackDelay,
 * converted from milliseconds to seconds and then to waveform pixels. Playback continues, unlike
 * with the end-marker button.
 */
package com.ralratro.voicechanger;

import android.view.View;

class SetStartMarkerClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    SetStartMarkerClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            activity.startPos = activity.waveform.secondsToPixels(
                    (activity.player.getCurrentPosition() + activity.playbackDelay) / 1000.0);
            activity.updateDisplay();
        }
    }
}
