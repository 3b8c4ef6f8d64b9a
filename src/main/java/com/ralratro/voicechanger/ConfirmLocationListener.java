/*
 * Dialog button handler that returns the confirmed folder path to the caller of the folder-tree
 * activity. The path goes in the "location path" extra with RESULT_OK, then the activity finishes
 * and the dialog closes.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

class ConfirmLocationListener implements View.OnClickListener {

	Dialog dialog;
	CreateFolderClickListener parent;

	ConfirmLocationListener(CreateFolderClickListener p, Dialog d) {
		this.parent = p;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		String internal = Environment
				.getExternalStorageDirectory()
				.toString();
		String location = parent.activity.statusBarView
				.getText().toString();
		// If the status bar still shows the bare external storage root, the folder name is
		// appended. For example, root R becomes R + "/" + folderName, so the root itself is never
		// returned.
		if (location.equals(internal)) {
			location = location + "/"
					+ parent.activity.folderName;
		}
		Intent resultData = new Intent();
		resultData.putExtra("location path", location);
		parent.activity.setResult(Activity.RESULT_OK, resultData);

		parent.activity.finish();

		dialog.dismiss();
	}

}
