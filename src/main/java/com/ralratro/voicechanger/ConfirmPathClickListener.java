package com.ralratro.voicechanger;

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
		activity.setResult(-1, resultData);
		activity.finish();
	}

}
