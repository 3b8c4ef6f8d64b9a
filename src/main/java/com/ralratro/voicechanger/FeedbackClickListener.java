/*
 * Click handler that opens a chooser for an ACTION_SENDTO mailto intent with a preset subject and
 * an empty body. If no app can take the intent, the ActivityNotFoundException is caught and the
 * click does nothing.
 */
package com.ralratro.voicechanger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mil.kt.pr.R;

class FeedbackClickListener implements View.OnClickListener {

	SettingActivity activity;

	FeedbackClickListener(SettingActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:feedback@support.example"));
		i.putExtra(Intent.EXTRA_SUBJECT,
				activity.getResources().getString(R.string.title_mail));
		i.putExtra(Intent.EXTRA_TEXT, "");
		try {
			activity.startActivity(Intent.createChooser(i, activity
					.getResources().getString(R.string.rate_dislike)));
		} catch (ActivityNotFoundException ex) {

		}
	}

}
