/*
 * Passes the item at this position to the activity's setRingtone with code 1, then closes the
 * dialog. What the code selects is decided inside setRingtone.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class SetRingtoneListener implements View.OnClickListener {
    final ListFileActivity activity;
    final int position;
    final Dialog dialog;

    SetRingtoneListener(ListFileActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setRingtone(activity.adapter.getFileItem(position), activity, 1);
        dialog.dismiss();
    }
}
