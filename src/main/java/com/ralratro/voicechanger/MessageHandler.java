/*
 * Acts only on messages whose what is 0, calling onPlaybackCompleted unless the list screen has
 * been destroyed by then.
 */
package com.ralratro.voicechanger;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final ListFileActivity activity;

    MessageHandler(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.destroyed) {
            activity.onPlaybackCompleted();
        }
    }
}
