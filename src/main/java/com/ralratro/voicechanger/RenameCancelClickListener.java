/*
 * Click handler for a rename dialog's cancel button. It hides the soft keyboard, closes the dialog
 * and opens the result screen with the original path.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class RenameCancelClickListener implements View.OnClickListener {
    final NewMainActivity activity;
    final EditText edtFileName;
    final String filePath;
    final Dialog dialog;

    RenameCancelClickListener(NewMainActivity activity, EditText edtFileName, String filePath, Dialog dialog) {
        this.activity = activity;
        this.edtFileName = edtFileName;
        this.filePath = filePath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edtFileName.getWindowToken(), 0);
        dialog.dismiss();
        activity.openResultScreen(filePath);
    }
}
