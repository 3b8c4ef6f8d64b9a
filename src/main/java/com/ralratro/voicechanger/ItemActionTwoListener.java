package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class ItemActionTwoListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;
    final int position;

    ItemActionTwoListener(ListFileActivity activity, Dialog dialog, int position) {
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
