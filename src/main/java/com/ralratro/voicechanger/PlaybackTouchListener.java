/*
 * Consumes touches on its view only while a player exists, is playing and startPlayback is set. In
 * every other case the event passes on to the view.
 */
package com.ralratro.voicechanger;

import android.view.View;

class PlaybackTouchListener implements android.view.View.OnTouchListener {
    final RingtoneEditActivity activity;

    PlaybackTouchListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        return activity.player != null && activity.startPlayback && activity.player.isPlaying();
    }
}
