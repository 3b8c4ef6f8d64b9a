/*
 * Dialog option that sets the recording location to the full default path computed from the
 * activity's context, and then dismisses the dialog that owns this view.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

class PhoneStorageClickListener implements android.view.View.OnClickListener {
    final NewMainActivity activity;
    final Dialog dialog;

    PhoneStorageClickListener(NewMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundRecorderPreferenceActivity.setRecorderLocation(activity.context, SoundRecorderPreferenceActivity.getFullDefaultPath(activity.context));
        dialog.dismiss();
    }
}
