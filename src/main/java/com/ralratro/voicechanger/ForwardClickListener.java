/*
 * Skips playback forward five seconds. When nothing is playing, or the skip would pass the end, it
 * focuses the end marker instead.
 */
package com.ralratro.voicechanger;

import android.view.View;

class ForwardClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    ForwardClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            int seekPos = activity.player.getCurrentPosition();
            int maxPos = activity.player.getDuration();
            // Example: at 58000 ms of a 60000 ms track, 63000 is not below the duration, so no
            // seek happens and the end marker gets focus.
            if (seekPos + 5000 < maxPos) {
                activity.player.seekTo(seekPos + 5000);
                return;
            }
        }
        activity.endMarker.requestFocus();
        activity.focusMarker(activity.endMarker);
    }
}
