/*
 * Broadcast receiver tied to one NewMainActivity: every broadcast it receives makes the activity
 * call handleRecorderConflict, whatever the intent's action or extras.
 */
package com.ralratro.voicechanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecorderConflictReceiver extends BroadcastReceiver {
    final NewMainActivity activity;

    RecorderConflictReceiver(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleRecorderConflict();
    }
}
