/*
 * Passes the item at this position to the activity's setRingtone with code 4, then closes the
 * dialog. What the code selects is decided inside setRingtone.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class SetAlarmSoundListener implements View.OnClickListener {
    final ListFileActivity activity;
    final int position;
    final Dialog dialog;

    SetAlarmSoundListener(ListFileActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setRingtone(activity.adapter.getFileItem(position), activity, 4);
        dialog.dismiss();
    }
}
