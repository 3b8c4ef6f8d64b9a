/*
 * Sets the list screen's returningToMain flag, then opens NewMainActivity with the enter and exit
 * animations.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class OpenMainClickListener implements View.OnClickListener {
    final ListFileActivity activity;

    OpenMainClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returningToMain = true;
        activity.startActivity(new Intent(activity, NewMainActivity.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
