/*
 * Starts renaming a list item from its options dialog, unless that item is the file currently
 * playing.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.audio.FileItem;
import app.audio.PlayerHolder;

import com.mil.kt.pr.R;

class RenameItemListener implements View.OnClickListener {
    final ListFileActivity activity;
    final int position;
    final Dialog dialog;

    RenameItemListener(ListFileActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The rename is blocked only when the item's path equals playingPath and the player
        // reports it is playing. If the player reports it is not playing, the same file can be
        // renamed.
        if (((FileItem) activity.adapter.getItems().get(position)).getFile().getPath().equals(activity.adapter.playingPath) && PlayerHolder.instance.isPlaying()) {
            Toast.makeText(activity, activity.getString(R.string.file_is_playing_cant_rename), Toast.LENGTH_SHORT).show();
            // Returning before the dismiss keeps the options dialog open after the toast.
            return;
        }
        activity.renameFile(position);
        dialog.dismiss();
    }
}
