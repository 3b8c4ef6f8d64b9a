/*
 * Click handler that starts a new ScanFilesTask, or shows a short stop-recording toast while a
 * recording runs. A fresh task is created on each click because an AsyncTask can execute only
 * once.
 */
package com.ralratro.voicechanger;

import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import service.RecorderService;

class StartScanClickListener implements View.OnClickListener {
	
	ScanFileActivity activity;
	StartScanClickListener(ScanFileActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
		
		if (RecorderService.isRecording()) {
			Toast.makeText(activity, activity.getString(R.string.please_stop_recording),
					Toast.LENGTH_SHORT).show();
		} else {
			new ScanFilesTask(activity).execute();
		}
		
	}

}
