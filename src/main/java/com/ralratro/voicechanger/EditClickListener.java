/*
 * Menu handler in the scanned-file list that closes its dialog and opens the file at path in
 * RingtoneEditActivity for editing, using request code 1. It refuses while recording or when the
 * item is unreadable.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import app.audio.FileItem;
import service.RecorderService;

class EditClickListener implements View.OnClickListener {

	ScanFileActivity activity;
	Dialog dialog;
	int position;
	String path;

	EditClickListener(ScanFileActivity a, Dialog d, int position, String path) {
		activity = a;
		this.dialog = d;
		this.position = position;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Editing is refused while RecorderService reports a recording in progress.
		if (RecorderService.isRecording()) {
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.please_stop_recording), Toast.LENGTH_LONG)
					.show();
		} else {
			// The duration string "-1" marks an item whose audio could not be read, so a
			// read-error toast appears instead of the editor.
			if (((FileItem) activity.fileList.getItems().get(position)).getDuration()
					.equals("-1")) {
				Toast.makeText(activity,
						activity.getString(R.string.read_error),
						Toast.LENGTH_LONG).show();
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_EDIT,
							Uri.parse(path));
					// Naming this package and the editor class explicitly makes the ACTION_EDIT
					// intent open RingtoneEditActivity rather than any other editor.
					intent.setClassName(activity.getPackageName(),
							RingtoneEditActivity.class.getName());
					activity.startActivityForResult(intent, 1);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}
	}
}
