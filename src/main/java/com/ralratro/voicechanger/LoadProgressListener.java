/*
 * Progress callback for loading a sound file. It updates the activity's progress dialog and
 * returns loadingKeepGoing, so a cancel through LoadCancelListener ends the load.
 */
package com.ralratro.voicechanger;

import maker.SoundFileProgressListener;

final class LoadProgressListener implements SoundFileProgressListener {
	LoadProgressListener(RingtoneEditActivity act) {
		this.activity = act;
	}

	@Override
	public boolean reportProgress(double fractionComplete) {
		long now = System.currentTimeMillis();
		// throttle progress dialog updates to one per 100 ms
		if (now - activity.loadingLastUpdateTime > 100) {
			// Scales the fraction to the dialog's maximum; for example, a max of 100 and a
			// fraction of 0.42 gives 42.
			activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fractionComplete));
			activity.loadingLastUpdateTime = now;
		}
		return activity.loadingKeepGoing;
	}

	RingtoneEditActivity activity;
}
