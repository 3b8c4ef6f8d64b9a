/*
 * Closes the item options dialog and then opens the ringtone dialog for the same list position.
 * Dismissing first keeps the two dialogs from stacking.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class ItemOptionListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;
    final int position;

    ItemOptionListener(ListFileActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        this.activity.showRingtoneDialog(this.position);
    }
}
