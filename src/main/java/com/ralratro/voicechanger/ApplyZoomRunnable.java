/*
 * Runnable that focuses the end marker, applies a stored zoom level to the waveform, recomputes
 * its heights for the screen density and then redraws the editor.
 */
package com.ralratro.voicechanger;

final class ApplyZoomRunnable implements Runnable {
	ApplyZoomRunnable(RingtoneEditActivity act, int zoomLevel) {
		this.activity = act;
		this.zoomLevel = zoomLevel;
	}

	@Override
	public void run() {
		activity.endMarker.requestFocus();
		activity.focusMarker(activity.endMarker);
		activity.waveform.setZoomLevel(zoomLevel);
		// Heights depend on the zoom level, so this call has to come after setZoomLevel.
		activity.waveform.recomputeHeights(activity.density);
		activity.updateDisplay();
	}

	RingtoneEditActivity activity;
	final int zoomLevel;
}
