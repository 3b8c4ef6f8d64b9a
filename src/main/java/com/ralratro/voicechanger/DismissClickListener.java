/*
 * Dialog button handler that just dismisses the dialog it was built with.
 * CreateFolderClickListener uses it for the folder-creation error dialog.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	Dialog dialog;
	CreateFolderClickListener parent;

	DismissClickListener(CreateFolderClickListener view, Dialog d) {
		this.parent = view;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
