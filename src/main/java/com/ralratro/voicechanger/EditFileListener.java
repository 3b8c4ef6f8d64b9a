/*
 * Opens the selected file in RingtoneEditActivity for editing, after stopping playback and
 * clearing the player selection. A toast refuses the edit while recording.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import service.RecorderService;

class EditFileListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;

    EditFileListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when recording blocks the edit.
        dialog.dismiss();
        if (RecorderService.isRecording()) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.please_stop_recording), Toast.LENGTH_LONG).show();
            return;
        }
        activity.stopPlayback();
        activity.selectedIndex = -1;
        activity.playFileView.setVisibility(View.GONE);
        activity.adapter.playingPath = "";
        try {
            // The selected path is parsed as the intent's data Uri, and setClassName pins the
            // target to RingtoneEditActivity inside this app's package. The result returns to the
            // activity with request code 1.
            Intent editIntent = new Intent(Intent.ACTION_EDIT, Uri.parse(activity.selectedPath));
            editIntent.setClassName(activity.getPackageName(), RingtoneEditActivity.class.getName());
            activity.startActivityForResult(editIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
