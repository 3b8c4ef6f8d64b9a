package com.ralratro.voicechanger;

final class ShowViewRunnable implements Runnable {
	ShowViewRunnable(RingtoneEditActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.startVisible = true;
		activity.startMarker.setAlpha(255f);
	}

	RingtoneEditActivity activity;
}
