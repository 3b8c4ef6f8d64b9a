/*
 * Closes the dialog it was built with when clicked. It keeps an activity reference but leaves all
 * list and player state as it was.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;

    CloseDialogListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
