/*
 * Dialog button handler that only dismisses the dialog and leaves NewMainActivity as it is.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    DialogCloseListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
