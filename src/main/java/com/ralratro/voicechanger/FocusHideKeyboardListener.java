/*
 * Hides the soft keyboard whenever the watched view loses focus, always using the search field's
 * window token rather than the view passed in. Gaining focus does nothing.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    final ListFileActivity activity;

    FocusHideKeyboardListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}
