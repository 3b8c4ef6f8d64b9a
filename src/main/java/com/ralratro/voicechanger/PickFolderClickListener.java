/*
 * Settings click handler that starts TreeViewActivity for a result with request code 1234, but
 * only when no recording is running. During a recording the click is ignored.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import service.RecorderService;

class PickFolderClickListener implements View.OnClickListener {

	SettingActivity activity;

	PickFolderClickListener(SettingActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		if (!RecorderService.isRecording()) {
			Intent pickFolderIntent = new Intent(activity,
					TreeViewActivity.class);
			activity.startActivityForResult(pickFolderIntent,
					1234);
		}
	}

}
