/*
 * Toggles the adapter's multi-select delete mode from the delete button, swaps the button icon and
 * redraws the rows.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mil.kt.pr.R;

class DeleteModeToggleListener implements View.OnClickListener {
    final ListFileActivity activity;

    DeleteModeToggleListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs before either branch, so the search field is unfocused and the keyboard closed
        // whether the mode turns on or off.
        if (activity.searchEdit.isFocused()) {
            activity.searchEdit.clearFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
        if (activity.adapter.isSelectionMode()) {
            activity.adapter.setSelectionMode(false);
            activity.adapter.notifyDataSetChanged();
            activity.deleteButton.setImageResource(R.drawable.delete);
            // Leaving the mode also hides the bottom bar. The return keeps the steps for entering
            // the mode from running.
            activity.bottomLayout.setVisibility(View.GONE);
            return;
        }
        activity.adapter.setSelectionMode(true);
        activity.adapter.notifyDataSetChanged();
        // Entering the mode clears playingPath so no row is drawn as playing. This path does not
        // change bottomLayout's visibility.
        activity.adapter.playingPath = "";
        activity.deleteButton.setImageResource(R.drawable.ic_delete_select);
    }
}
