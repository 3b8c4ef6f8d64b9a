/*
 * Dialog button handler that dismisses the dialog and then finishes NewMainActivity.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    FinishDialogListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
