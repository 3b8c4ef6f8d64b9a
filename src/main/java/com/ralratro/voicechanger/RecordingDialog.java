/*
 * Wrapper around a title-less Dialog with a transparent background that shows the
 * recordsound_dialog layout. The constructor builds the dialog, and show, dismiss and isShowing
 * forward to it.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.mil.kt.pr.R;

public class RecordingDialog {

	Dialog dialog;
	Context context;
	Activity activity;
	ViewGroup contentView;
	public RecordingDialog(Activity a) {
		activity = a;
		// The application context is kept apart from the activity that owns the dialog.
		context = activity.getApplicationContext();
		// init dialog
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		contentView = (ViewGroup) activity.getLayoutInflater()
				.inflate(R.layout.recordsound_dialog, null);

		dialog.setContentView(contentView);

	}

	public void show() {
		// The dialog is made non-cancelable on every show, so the back key cannot close it; only
		// dismiss does.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

}
