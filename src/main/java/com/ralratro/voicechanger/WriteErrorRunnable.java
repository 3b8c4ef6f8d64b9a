/*
 * SaveFileThread posts this when a save fails. It passes the message and the exception to
 * handleFatalError under the "WriteError" tag; the exception is null for a full disk.
 */
package com.ralratro.voicechanger;

final class WriteErrorRunnable implements Runnable {
	WriteErrorRunnable(SaveFileThread saveFileThread, CharSequence message, Exception e) {
		this.task = saveFileThread;
		this.message = message;
		this.error = e;
	}

	@Override
	public void run() {
		task.activity.handleFatalError("WriteError", message, error);
	}

	final SaveFileThread task;
	final Exception error;
	final CharSequence message;
}
