/*
 * Click handler that sets the editor's saved flag before finishing it. ReadErrorToastRunnable
 * checks this flag and shows no toast once it is set.
 */
package com.ralratro.voicechanger;

import android.view.View;

class ConfirmExitClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    ConfirmExitClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saved = true;
        activity.finish();
    }
}
