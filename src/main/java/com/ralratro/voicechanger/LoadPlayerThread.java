/*
 * Loads the editor settings from the activity's private preferences. It then prepares a
 * MediaPlayer for the activity's file on this background thread and assigns it to the activity
 * only after prepare succeeds. On an IOException the player is released, and the read-error toast
 * is posted to the UI handler rather than shown from this thread.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.IOException;

class LoadPlayerThread extends Thread {
    final RingtoneEditActivity activity;

    LoadPlayerThread(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.settings = maker.SettingsLoader.load(activity.getPreferences(Context.MODE_PRIVATE));
        System.out.println("Seek test done, creating media player.");
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        try {
            player.setDataSource(activity.file.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            activity.player = player;
        } catch (IOException e) {
            player.release();
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.read_error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
