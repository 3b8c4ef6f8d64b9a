/*
 * Relays recorder service broadcasts to the main activity. It checks extras in a fixed order:
 * recording state, then error code, then incoming call. Only the first extra found is handled.
 */
package com.ralratro.voicechanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import service.RecorderService;

class RecordingStateReceiver extends BroadcastReceiver {
    final NewMainActivity activity;

    RecordingStateReceiver(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                // The boolean is passed to setState as 1 when recording and 0 otherwise.
                activity.wavRecorder.setState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                activity.wavRecorder.dispatchError(errorCode);
            } else if (intent.hasExtra("is_imcoming_call")) {
                // An incoming call stops recording and sets dialogShowing. It cancels the shared
                // elapsed timer if one exists. While the service reports an active call, it also
                // removes the pending updateTask from the handler.
                activity.stopRecording();
                activity.dialogShowing = true;
                if (NewMainActivity.elapseTimer != null) {
                    NewMainActivity.elapseTimer.cancel();
                }
                if (RecorderService.callActive) {
                    activity.handler.removeCallbacks(activity.updateTask);
                }
            }
        }
    }
}
