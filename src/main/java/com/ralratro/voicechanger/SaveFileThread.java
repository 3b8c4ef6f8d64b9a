/*
 * Background thread that writes part of the editor's sound file to path, decodes the written file,
 * dismisses the progress dialog and posts SaveDoneRunnable to the handler. On any exception it
 * dismisses the dialog and posts WriteErrorRunnable instead, so both outcomes reach the activity
 * through its handler.
 */
package com.ralratro.voicechanger;

import maker.SoundFileDecoder;
import com.mil.kt.pr.R;

import java.io.File;

final class SaveFileThread extends Thread {
	SaveFileThread(RingtoneEditActivity act, int saveMode, String path, int startFrame, int endFrame, int selectionStart, int selectionEnd, CharSequence title, int lengthMs) {
		this.activity = act;
		this.path = path;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.title = title;
		this.lengthMs = lengthMs;
		selectStart = selectionStart;
		selectEnd = selectionEnd;
		mode = saveMode;
	}

	@Override
	public void run() {
		File outFile = new File(path);
		try {
			// mode selects the writer. 0 writes the frame range, while 1 and 2 also pass the
			// selection as a start and a length. Any other value writes nothing and goes straight
			// to decoding.
			switch (mode) {
			case 0:
				// The writers take a start and a count; for example, frames 100 to 350 give a
				// count of 250.
				activity.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
				break;
			case 1:
				activity.soundFile.writeFileWithSelection(outFile, startFrame, endFrame - startFrame, selectStart, selectEnd - selectStart);
				break;
			case 2:
				activity.soundFile.writeFileWithSelectionEffect(outFile, startFrame, endFrame - startFrame, selectStart, selectEnd - selectStart);
				break;
			}
			// Decoding runs with AlwaysContinueListener, so it is never cancelled partway.
			SoundFileDecoder.decode(path, new AlwaysContinueListener(this));
			activity.progressDialog.dismiss();
			activity.handler.post(new SaveDoneRunnable(this,outFile));
		} catch (final Exception e) {
			Exception error = e;
			activity.progressDialog.dismiss();
			CharSequence errorMessage;
			// A full disk is recognised by this exact message and shown as no_space_error with no
			// exception attached. Any other failure gets write_error and keeps its exception.
			if ("No space left on device".equals(e.getMessage())) {
				errorMessage = activity.getResources().getText(R.string.no_space_error);
				error = null;
			} else {
				errorMessage = activity.getResources().getText(R.string.write_error);
			}
			activity.handler.post(new WriteErrorRunnable(this, errorMessage, error));
		}
	}
	final CharSequence title;
	final String path;
	final int startFrame;
	final int endFrame;
	final int lengthMs;
	final int selectStart;
	final int selectEnd;
	final int mode;
	final RingtoneEditActivity activity;
}
