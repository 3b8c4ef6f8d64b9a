/*
 * Receives status messages, stores arg1 in statusArg, and shows obj as text. Senders must put a
 * CharSequence or null in obj, or the cast throws.
 */
package com.ralratro.voicechanger;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {
    final RingtoneEditActivity activity;

    ProgressMessageHandler(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message response) {
        CharSequence text = (CharSequence) response.obj;
        activity.statusArg = response.arg1;
        activity.showStatus(text);
    }
}
