/*
 * Shows a long read-error toast after a failed load, unless the activity was already marked saved,
 * as ConfirmExitClickListener does before finishing.
 */
package com.ralratro.voicechanger;

import android.widget.Toast;

import com.mil.kt.pr.R;

class ReadErrorToastRunnable implements Runnable {
    final SoundFileLoadThread loader;

    ReadErrorToastRunnable(SoundFileLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (!loader.activity.saved) {
            Toast.makeText(loader.activity, loader.activity.getString(R.string.read_error), Toast.LENGTH_LONG).show();
        }
    }
}
