/*
 * Progress callback that ignores the reported fraction and always returns true, so the decode it
 * watches never stops early.
 */
package com.ralratro.voicechanger;

import maker.SoundFileProgressListener;

final class AlwaysContinueListener implements SoundFileProgressListener {
	AlwaysContinueListener(SaveFileThread saveFileThread) {
		task = saveFileThread;
	}

	@Override
	public boolean reportProgress(double fractionComplete) {
		return true;
	}

	final SaveFileThread task;
}
