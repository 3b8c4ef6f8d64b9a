/*
 * Click handler that toggles the list activity's search bar. When the bar is visible it clears the
 * query, drops focus and hides both the bar and the keyboard; otherwise it shows the bar, focuses
 * the field and asks for the keyboard.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchIconClickListener implements View.OnClickListener {
    final ListFileActivity activity;

    SearchIconClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.searchLayout.getVisibility() == View.VISIBLE) {
            activity.searchEdit.setText("");
            activity.searchEdit.clearFocus();
            activity.searchLayout.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        } else {
            activity.searchLayout.setVisibility(View.VISIBLE);
            // Focus is requested first because the input method opens only for the focused view.
            activity.searchEdit.requestFocus();
            imm.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
