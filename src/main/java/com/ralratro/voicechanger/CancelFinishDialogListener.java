/*
 * Dialog button handler that closes the editor activity. It ignores the dialog and which-button
 * arguments, so every button acts the same.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

class CancelFinishDialogListener implements DialogInterface.OnClickListener {

    final RingtoneEditActivity activity;

    CancelFinishDialogListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
