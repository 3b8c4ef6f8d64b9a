/*
 * Closes the activity's warningDialog field, not the dialog passed to onClick, so that field is
 * what closes whichever dialog sent the click.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ListFileActivity activity;

    DismissDialogListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.warningDialog.dismiss();
    }
}
