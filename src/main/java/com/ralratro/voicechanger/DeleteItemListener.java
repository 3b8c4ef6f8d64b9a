/*
 * Deletes a list item from its options dialog. It refuses when the item is the one loaded in the
 * player, unless the player is both not playing and paused.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

import app.audio.PlayerHolder;

import com.mil.kt.pr.R;

class DeleteItemListener implements View.OnClickListener {
    final ListFileActivity activity;
    final int position;
    final Dialog dialog;

    DeleteItemListener(ListFileActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (position == activity.selectedIndex) {
            // Only an idle, paused player lets the current item go. Deleting that item also clears
            // playingPath and hides the player bar.
            if (!PlayerHolder.instance.isPlaying() && activity.paused) {
                activity.confirmDelete(position);
                activity.adapter.playingPath = "";
                activity.playFileView.setVisibility(View.GONE);
            } else {
                ListFileActivity.showAlertDialog(activity, activity.getResources().getString(R.string.title_warning), activity.getResources().getString(R.string.cant_delete_file));
            }
        } else {
            activity.confirmDelete(position);
        }
        // Runs for all three outcomes, including the warning.
        dialog.dismiss();
    }
}
