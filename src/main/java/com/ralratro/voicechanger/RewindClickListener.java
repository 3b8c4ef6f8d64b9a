/*
 * Jumps playback back five seconds. When nothing is playing, or the position is within the first
 * five seconds, it focuses the start marker instead.
 */
package com.ralratro.voicechanger;

import android.view.View;

class RewindClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    RewindClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            int seekPos = activity.player.getCurrentPosition();
            // Example: at 4000 ms or at exactly 5000 ms the result is not above zero, so no seek
            // happens.
            if (seekPos - 5000 > 0) {
                activity.player.seekTo(seekPos - 5000);
                return;
            }
        }
        activity.startMarker.requestFocus();
        activity.focusMarker(activity.startMarker);
    }
}
