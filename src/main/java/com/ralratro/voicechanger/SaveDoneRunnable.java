/*
 * SaveFileThread posts this after a successful save. It passes the task's title, path and length,
 * plus the written file, to afterSavingFile and prints any throwable.
 */
package com.ralratro.voicechanger;

import java.io.File;

final class SaveDoneRunnable implements Runnable {

	SaveDoneRunnable(SaveFileThread saveFileThread,File file) {
		this.task = saveFileThread;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			task.activity.afterSavingFile(task.title, task.path, file, task.lengthMs);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	final SaveFileThread task;
	final File file;
}
