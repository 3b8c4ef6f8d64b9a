package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class OpenMainClickListener2 implements View.OnClickListener {

	ScanFileActivity activity;

	OpenMainClickListener2(ScanFileActivity a) {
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
