/*
 * Settings click handler that starts MicroAudjustActivity only when RecorderService reports no
 * recording in progress. During a recording the click does nothing.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import service.RecorderService;

class MicroAdjustClickListener implements View.OnClickListener {
	
	SettingActivity activity;
	
	MicroAdjustClickListener(SettingActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
		if(!RecorderService.isRecording()){
			Intent intent=new Intent(activity, com.ralratro.voicechanger.MicroAudjustActivity.class);
			activity.startActivity(intent);
		}
	}

}
