/*
 * OK-button handler that puts the full default path from
 * SoundRecorderPreferenceActivity.getFullDefaultPath into the "location path" extra with
 * RESULT_OK. It then finishes the folder-tree activity.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmPathClickListener implements View.OnClickListener {

	TreeViewActivity activity;

	ConfirmPathClickListener(TreeViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent resultData = new Intent();
		resultData.putExtra("location path", SoundRecorderPreferenceActivity.getFullDefaultPath(activity));
		activity.setResult(Activity.RESULT_OK, resultData);
		activity.finish();
	}

}
