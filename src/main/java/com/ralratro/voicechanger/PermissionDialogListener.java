/*
 * After dismissing, it opens the app settings when the stored denied value is -1; otherwise it
 * requests the permissions again. A missing key reads as 0 and takes the request path.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.content.DialogInterface;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    PermissionDialogListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.getSharedPreferences(activity.prefName, Context.MODE_PRIVATE).getInt(activity.deniedKey, 0) == -1) {
            activity.openAppSettings();
        } else {
            NewMainActivity.requestPermissions(activity, 2369);
        }
    }
}
