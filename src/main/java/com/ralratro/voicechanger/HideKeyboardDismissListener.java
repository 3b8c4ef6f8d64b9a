/*
 * Closes a dialog that holds a text input, first hiding the soft keyboard tied to that input's
 * window.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class HideKeyboardDismissListener implements View.OnClickListener {
    final ListFileActivity activity;
    final EditText input;
    final Dialog dialog;

    HideKeyboardDismissListener(ListFileActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
        // Dismissal comes after the keyboard call, which needs the input's window token, so the
        // input's window is still open while the keyboard is hidden.
        dialog.dismiss();
    }
}
