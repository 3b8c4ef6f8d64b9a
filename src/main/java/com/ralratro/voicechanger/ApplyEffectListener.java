/*
 * Handles the apply-effect choice in a file dialog. Unless recording is in progress, it stops
 * playback, clears the player selection and opens ResultActivity with the selected file's path in
 * the "filePath" extra. A toast refuses the launch while the effect engine is busy or when
 * FileUtils.canApplyEffect rejects the file.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.androidrocker.voicechanger.ResultActivity;
import com.mil.kt.pr.R;

import util.FileUtils;

import service.RecorderService;

class ApplyEffectListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;

    ApplyEffectListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (RecorderService.isRecording()) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.please_stop_recording), Toast.LENGTH_LONG).show();
        } else {
            try {
                activity.stopPlayback();
                activity.selectedIndex = -1;
                activity.playFileView.setVisibility(View.GONE);
                activity.adapter.playingPath = "";
                // Playback is already stopped and the selection cleared before this check, so a
                // refused launch still leaves the player reset. Either the static running flag or
                // a live worker thread counts as busy.
                if (ResultActivity.libIsRunning || (ResultActivity.mThread != null && ResultActivity.mThread.isAlive())) {
                    Toast.makeText(activity, activity.getString(R.string.cant_play_effect), Toast.LENGTH_SHORT).show();
                } else {
                    if (FileUtils.canApplyEffect(activity.selectedPath)) {
                        Intent effectIntent = new Intent(activity, ResultActivity.class);
                        effectIntent.putExtra("filePath", activity.selectedPath);
                        activity.startActivity(effectIntent);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.cant_effect_big_file), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every path, including the recording toast and a caught exception, so the
        // dialog always closes.
        this.dialog.dismiss();
    }
}
