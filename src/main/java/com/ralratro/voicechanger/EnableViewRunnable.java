/*
 * Re-enables the given view when run. RecordToggleClickListener posts it 700 ms after disabling
 * the record button.
 */
package com.ralratro.voicechanger;

import android.view.View;

class EnableViewRunnable implements Runnable {
    final RecordToggleClickListener listener;
    final View view;

    EnableViewRunnable(RecordToggleClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
