/*
 * Handles recorder broadcasts. A non-empty path extra is reported to the service as a rename. Any
 * other intent is passed to the activity as an action and reported to the service as a deletion.
 */
package com.ralratro.voicechanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import service.RecorderService;

class RecorderMessageReceiver extends BroadcastReceiver {
    final NewMainActivity activity;

    RecorderMessageReceiver(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String path = intent.getExtras().getString(RecorderExtras.ExtraKeys.KEY_PATH);
            if (path != null && path.length() > 0) {
                RecorderService.onFileRenamed(path);
            } else {
                // The action value comes from the RecorderExtras.ExtraKeys constant, not from the
                // intent's extras.
                int action = RecorderExtras.ExtraKeys.ACTION;
                activity.handleAction(action);
                RecorderService.onFileDeleted(context);
            }
        }
    }
}
