/*
 * Finishes MicroAudjustActivity when the view is clicked.
 */
package com.ralratro.voicechanger;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    MicroAudjustActivity activity;

    BackClickListener(MicroAudjustActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
