/*
 * Shares the audio file at this list position through the system chooser, after stopping playback.
 * While recording, it shows a toast instead. The dialog is dismissed on every path.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.File;

import service.RecorderService;

class ShareFileListener implements View.OnClickListener {
    final ListFileActivity activity;
    final int position;
    final Dialog dialog;

    ShareFileListener(ListFileActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (RecorderService.isRecording()) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.please_stop_recording), Toast.LENGTH_LONG).show();
        } else {
            try {
                activity.stopPlayback();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.adapter.getFileItem(position).getFile().getPath())));
                shareIntent.setType("audio/*");
                activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.common_share)));
            } catch (Exception e) {
                // Failures while building or launching the share are only logged, and the dialog
                // still closes below.
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
