/*
 * Calls the activity's stopPlayback when the MediaPlayer reaches the end of the file, so a natural
 * finish gets the same cleanup as a manual stop.
 */
package com.ralratro.voicechanger;

class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final RingtoneEditActivity activity;

    PlaybackCompletionListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onCompletion(android.media.MediaPlayer mp) {
        activity.stopPlayback();
    }
}
