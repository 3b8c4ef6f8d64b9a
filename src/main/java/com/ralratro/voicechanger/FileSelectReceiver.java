/*
 * Starts playing the list item whose position the broadcast carries. Missing adapters and
 * out-of-range positions are ignored. Otherwise it stops the current playback, records the index,
 * sets the adapter's playingPath, refreshes the list, shows the player view and plays.
 */
package com.ralratro.voicechanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.audio.ListBroadcasts;

class FileSelectReceiver extends BroadcastReceiver {
    final ListFileActivity activity;

    FileSelectReceiver(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int position = intent.getIntExtra(ListBroadcasts.EXTRA_POSITION, -1);
        if (activity.adapter == null || position < 0 || position >= activity.adapter.getCount()) {
            return;
        }
        activity.stopPlayback();
        activity.selectedIndex = position;
        activity.adapter.playingPath = activity.adapter.getFileItem(position).getFile().getPath();
        activity.adapter.notifyDataSetChanged();
        activity.playFileView.setVisibility(View.VISIBLE);
        activity.playFile(activity);
    }
}
