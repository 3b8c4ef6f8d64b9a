/*
 * AsyncTask that shows the scan dialog, then in the background finds audio files and builds a
 * sorted ScanFileAdapter. Back on the UI thread it puts the adapter into the list view.
 * doInBackground and onPostExecute only delegate to scanInBackground and applyResult.
 */
package com.ralratro.voicechanger;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.filelist.ScanFileAdapter;

class ScanFilesTask extends AsyncTask<Void, Void, Void>{

	
	ScanFileActivity activity;
	
	ScanFilesTask(ScanFileActivity a){
		this.activity=a;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.scanDialog.show();
	}
	
	
	protected Void scanInBackground(Void... params) {
		try {
			ArrayList audioFiles = activity.findAudioFiles();
			ArrayList fileItems;
			try {
				// The list is sorted ascending. If converting or sorting fails, the task returns
				// early and fileList keeps its old value.
				fileItems = activity.sortList(true, activity.toListItems(audioFiles));
			} catch (Exception e) {
				return null;
			}

			// The adapter is stored only while the activity's scanning flag is set.
			if (activity.scanning)
				activity.fileList = new ScanFileAdapter(activity, fileItems);

		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException clears fileList, which makes applyResult skip the
			// update.
			activity.fileList = null;
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	protected void applyResult(Void results) {
		if (activity.scanning && activity.fileList != null && activity.scanDialog != null) {
			// The result is applied only while the scan dialog is still showing; the scan button
			// is then disabled.
			if (activity.scanDialog.isShowing()){
				activity.fileListView.setAdapter(activity.fileList);
				activity.scanDialog.dismiss();
				activity.scanButton.setEnabled(false);
			}
			
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return scanInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		applyResult(result);
	}
	
}
