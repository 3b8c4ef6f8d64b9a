/*
 * Click handler that sets the activity's keepRecording flag, then opens ScanFileActivity with
 * slide animations applied right after startActivity, as overridePendingTransition requires.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class ScanButtonListener implements View.OnClickListener {
    final NewMainActivity activity;

    ScanButtonListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.keepRecording = true;
        activity.startActivity(new Intent(activity, ScanFileActivity.class));
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
