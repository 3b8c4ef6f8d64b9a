/*
 * Menu handler that opens ResultActivity for the item at position, passing the file's absolute
 * path as the "filePath" extra. The request must first pass several checks, and a toast explains
 * each refusal. Whatever branch runs, the dialog is dismissed at the end.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.androidrocker.voicechanger.ResultActivity;
import com.mil.kt.pr.R;

import app.audio.FileItem;
import util.FileUtils;
import service.RecorderService;

class EffectClickListener implements View.OnClickListener {

	ScanFileActivity activity;
	int position;
	Dialog dialog;

	EffectClickListener(ScanFileActivity a, int position, Dialog d) {
		activity = a;
		this.position = position;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		// First check: no effect can start while a recording is running.
		if (RecorderService.isRecording()) {
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.please_stop_recording), Toast.LENGTH_LONG)
					.show();
		} else {

			// A duration of "-1" marks a file that could not be read.
			if (((FileItem) activity.fileList.getItems().get(position)).getDuration()
					.equals("-1")) {
				Toast.makeText(activity,
						activity.getString(R.string.read_error),
						Toast.LENGTH_LONG).show();
			} else {
				try {
					// Only one effect job runs at a time. Starting is blocked while
					// ResultActivity.libIsRunning is set or its mThread is still alive; a null
					// thread counts as idle.
					if (!ResultActivity.libIsRunning
							&& (ResultActivity.mThread == null || !ResultActivity.mThread
									.isAlive())) {
						// FileUtils.canApplyEffect judges the absolute path, and a refusal is
						// reported as a file too big for effects.
						if (FileUtils.canApplyEffect(
								((FileItem) activity.fileList.getItems().get(position))
										.getFile().getAbsolutePath())) {
							Intent intent = new Intent(activity,
									ResultActivity.class);
							intent.putExtra("filePath", ((FileItem) activity.fileList
									.getItems().get(position)).getFile()
									.getAbsolutePath());
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity, activity.getString(R.string.cant_effect_big_file),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(activity, activity.getString(R.string.cant_play_effect),
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}

		}

		// This sits outside every branch, so the dialog closes after a toast, a start or a caught
		// exception alike.
		dialog.dismiss();
	}

}
