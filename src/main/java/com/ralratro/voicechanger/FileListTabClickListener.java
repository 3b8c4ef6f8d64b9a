/*
 * Tab click handler that sets the scan activity's backPressed flag, then starts ListFileActivity.
 * It overrides the transition with the enter and exit animations.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class FileListTabClickListener implements View.OnClickListener {

	ScanFileActivity activity;

	FileListTabClickListener(ScanFileActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.backPressed = true;
		Intent intent = new Intent(activity, com.ralratro.voicechanger.ListFileActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.enter, R.anim.exit);
	}

}
