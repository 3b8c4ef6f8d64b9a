/*
 * Cancel handler for the loading dialog that clears loadingKeepGoing. LoadProgressListener returns
 * that flag, so the load stops at its next progress report.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
	LoadCancelListener(RingtoneEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.loadingKeepGoing = false;
	}

	RingtoneEditActivity activity;
}
