/*
 * Runnable that only calls the editor activity's updateDisplay to redraw it.
 */
package com.ralratro.voicechanger;

final class RefreshRunnable implements Runnable {
	RefreshRunnable(RingtoneEditActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.updateDisplay();
	}

	RingtoneEditActivity activity;
}
