/*
 * Passes the item at this position to the activity's setRingtone with code 3, then closes the
 * dialog. What the code selects is decided inside setRingtone.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class SetNotificationSoundListener implements View.OnClickListener {
    final ListFileActivity activity;
    final int position;
    final Dialog dialog;

    SetNotificationSoundListener(ListFileActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setRingtone(activity.adapter.getFileItem(position), activity, 3);
        dialog.dismiss();
    }
}
