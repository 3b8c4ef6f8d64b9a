/*
 * Toggles the file list between browsing and a multi-select delete mode. It switches the bottom
 * action bar, the OK label and the delete icon together. The adapter's selection mode decides
 * which direction the toggle goes.
 */
package com.ralratro.voicechanger;

import android.view.View;

import com.mil.kt.pr.R;

class DeleteModeClickListener implements android.view.View.OnClickListener {
    final ListFileActivity activity;

    DeleteModeClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.adapter.isSelectionMode()) {
            activity.okButton.setText(activity.getResources().getString(R.string.dialog_delete));
            activity.bottomLayout.setVisibility(View.VISIBLE);
            // -1 means no row is selected. If a row is selected, its playback is stopped and the
            // player panel is hidden before the list switches to selection.
            if (activity.selectedIndex != -1) {
                activity.selectedIndex = -1;
                activity.stopPlayback();
                activity.adapter.notifyDataSetChanged();
                activity.playFileView.setVisibility(View.GONE);
            }
            activity.deleteMode = true;
            activity.adapter.setSelectionMode(true);
            activity.adapter.notifyDataSetChanged();
            // playingPath is cleared after notifyDataSetChanged, so the value takes effect when
            // the adapter next redraws its rows.
            activity.adapter.playingPath = "";
            activity.deleteButton.setImageResource(R.drawable.ic_delete_select);
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.adapter.setSelectionMode(false);
            activity.adapter.notifyDataSetChanged();
            activity.deleteButton.setImageResource(R.drawable.delete);
        }
    }
}
