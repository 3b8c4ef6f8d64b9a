/*
 * Settings click handler that calls AppSelfLib.openGooglePlayCallRecorder with the activity's
 * context. Any exception is printed and swallowed, so the click never crashes the screen.
 */
package com.ralratro.voicechanger;

import android.view.View;

import com.allevo.lib.AppSelfLib;

class CallRecorderClickListener implements View.OnClickListener {

	SettingActivity activity;

	CallRecorderClickListener(SettingActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		try {
			AppSelfLib.openGooglePlayCallRecorder(activity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
