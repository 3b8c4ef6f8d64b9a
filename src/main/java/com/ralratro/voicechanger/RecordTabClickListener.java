package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class RecordTabClickListener implements View.OnClickListener {

	ScanFileActivity activity;

	RecordTabClickListener(ScanFileActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.backPressed = true;
		Intent intent = new Intent(activity, com.ralratro.voicechanger.NewMainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.enter, R.anim.exit);
	}

}
