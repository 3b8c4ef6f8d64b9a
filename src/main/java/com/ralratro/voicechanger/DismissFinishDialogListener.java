/*
 * Dialog button handler that finishes the editor activity on any button. Its behaviour matches
 * CancelFinishDialogListener.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

class DismissFinishDialogListener implements DialogInterface.OnClickListener {

    final RingtoneEditActivity activity;

    DismissFinishDialogListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
