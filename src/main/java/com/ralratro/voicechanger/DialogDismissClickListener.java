/*
 * View click handler that dismisses the Dialog passed in at construction, whichever view was
 * clicked.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final NewMainActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(NewMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
