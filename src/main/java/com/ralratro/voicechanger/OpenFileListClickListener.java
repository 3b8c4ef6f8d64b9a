/*
 * Opens the file list activity with a custom slide transition.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class OpenFileListClickListener implements android.view.View.OnClickListener {
    final NewMainActivity activity;

    OpenFileListClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // keepRecording is set before the new activity starts, so it is already true by the time
        // this activity goes to the background.
        activity.keepRecording = true;
        Intent intent = new Intent(activity, ListFileActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
