/*
 * Closes the dialog it was built with when clicked. It stores the activity next to the dialog but
 * changes none of the activity's state.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;

    CancelDialogListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
