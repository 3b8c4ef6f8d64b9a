/*
 * Closes the dialog, stores the position as the activity's selectedIndex, and then calls
 * setRingtone with code 2. Because selectedIndex is set first, it already names this item when
 * setRingtone runs.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class SetContactRingtoneListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;
    final int position;

    SetContactRingtoneListener(ListFileActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.selectedIndex = position;
        activity.setRingtone(activity.adapter.getFileItem(position), activity, 2);
    }
}
