/*
 * Acts on the shared player in one of three ways: restart the file when the screen is marked
 * paused, pause it when it is playing, resume it otherwise. Nothing happens before a player
 * exists.
 */
package com.ralratro.voicechanger;

import android.view.View;

import app.audio.PlayerHolder;

class PlayClickListener implements View.OnClickListener {
    final ListFileActivity activity;

    PlayClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PlayerHolder.instance == null) {
            return;
        }
        if (activity.paused) {
            // stopped or played to the end: start the file again
            activity.stopPlayback();
            activity.playFile(activity);
        } else if (PlayerHolder.instance.isPlaying()) {
            activity.pausePlayback();
        } else {
            activity.resumePlayback();
        }
    }
}
