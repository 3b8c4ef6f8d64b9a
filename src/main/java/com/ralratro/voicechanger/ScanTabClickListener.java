/*
 * Click handler that sets the list activity's returningToMain flag, then opens ScanFileActivity
 * with the enter and exit animations in place of the default transition.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;

import com.mil.kt.pr.R;

class ScanTabClickListener implements View.OnClickListener {
    final ListFileActivity activity;

    ScanTabClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returningToMain = true;
        activity.startActivity(new Intent(activity, ScanFileActivity.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
