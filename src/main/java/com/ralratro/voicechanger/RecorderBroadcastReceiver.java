/*
 * Broadcast receiver tied to one NewMainActivity: every broadcast it receives makes the activity
 * call resetRecorderUi, whatever the intent's action or extras.
 */
package com.ralratro.voicechanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecorderBroadcastReceiver extends BroadcastReceiver {
    final NewMainActivity activity;

    RecorderBroadcastReceiver(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.resetRecorderUi();
    }
}
