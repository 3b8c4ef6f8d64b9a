/*
 * Runnable that marks the start marker as visible and sets its alpha to 255.
 */
package com.ralratro.voicechanger;

final class ShowStartMarkerRunnable implements Runnable {
	ShowStartMarkerRunnable(RingtoneEditActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.startVisible = true;
		activity.startMarker.setAlpha(255f);
	}

	RingtoneEditActivity activity;
}
