package com.ralratro.voicechanger;

import maker.SoundFileDecoder;
import com.mil.kt.pr.R;

import java.io.File;

final class SaveFileThread extends Thread {
	SaveFileThread(RingtoneEditActivity act, int saveBitrate, String filename, int startTime, int endTime, int fadeinModsEffect, int fadeoutModsEffect, CharSequence title, int maxdB) {
		this.activity = act;
		path = filename;
		startPos = startTime;
		endPos = endTime;
		this.title = title;
		format = maxdB;
		selectStart = fadeinModsEffect;
		selectEnd = fadeoutModsEffect;
		mode = saveBitrate;
	}

	@Override
	public void run() {
		File outFile = new File(path);
		try {
			switch (mode) {
			case 0:
				activity.soundFile.writeFile(outFile, startPos, endPos - startPos);
				break;
			case 1:
				activity.soundFile.writeFileWithSelection(outFile, startPos, endPos - startPos, selectStart, selectEnd - selectStart);
				break;
			case 2:
				activity.soundFile.writeFileWithSelectionEffect(outFile, startPos, endPos - startPos, selectStart, selectEnd - selectStart);
				break;
			}
			SoundFileDecoder.decode(path, new AlwaysContinueListener(this));
			activity.progressDialog.dismiss();
			activity.handler.post(new SaveDoneRunnable(this,outFile));
		} catch (final Exception e) {
			Exception error = e;
			activity.progressDialog.dismiss();
			CharSequence errorMessage;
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
	final int startPos;
	final int endPos;
	final int format;
	final int selectStart;
	final int selectEnd;
	final int mode;
	final RingtoneEditActivity activity;
}
