package com.ralratro.voicechanger;

import java.io.IOException;

class LoadPlayerThread extends Thread {
    final RingtoneEditActivity activity;

    LoadPlayerThread(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.settings = maker.SettingsLoader.load(activity.getPreferences(0));
        System.out.println("Seek test done, creating media player.");
        try {
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setDataSource(activity.file.getAbsolutePath());
            player.setAudioStreamType(3);
            player.prepare();
            activity.player = player;
        } catch (IOException ignored) {}
    }
}
