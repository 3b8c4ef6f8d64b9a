/*
 * Stops and releases the preview player when playback reaches the end, which also clears the
 * selected style in the list.
 */
package com.androidrocker.voicechanger;

import android.media.MediaPlayer;

class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final ResultActivity activity;

    PreviewCompletionListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopPreview();
    }
}
