/*
 * Confirms a batch delete: every adapter item whose isSelected flag is set is passed by its index
 * to deleteFile, and then the list is refreshed.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

import app.audio.FileItem;

import com.mil.kt.pr.R;

class DeleteSelectedListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;

    DeleteSelectedListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.adapter.getItems().size(); i++) {
            if (((FileItem) activity.adapter.getItems().get(i)).isSelected()) {
                activity.deleteFile(i);
            }
        }
        activity.refreshList();
        // When the list is empty, the delete icon and bottom bar are reset. The player bar
        // reappears only if selectedIndex is not -1.
        if (activity.adapter.getCount() == 0) {
            activity.deleteButton.setImageResource(R.drawable.delete);
            activity.bottomLayout.setVisibility(View.GONE);
            if (activity.selectedIndex != -1) {
                activity.playFileView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
            }
        }
        dialog.dismiss();
    }
}
