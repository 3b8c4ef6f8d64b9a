/*
 * Opens a new EditorOptionsDialog for the editor on each click, passing true as its flag argument.
 */
package com.ralratro.voicechanger;

import android.view.View;

import maker.EditorOptionsDialog;

class ShowSaveDialogClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    ShowSaveDialogClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        EditorOptionsDialog dialog = new EditorOptionsDialog(activity, true);
        dialog.show();
    }
}
