/*
 * Runnable that marks the end marker as visible and sets its alpha to 255.
 */
package com.ralratro.voicechanger;

final class ShowEndMarkerRunnable implements Runnable {
	ShowEndMarkerRunnable(RingtoneEditActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.endVisible = true;
		activity.endMarker.setAlpha(255f);
	}

	RingtoneEditActivity activity;
}
