/*
 * Switches the editor to selection mode 2, refreshes the mode UI and the buttons, and stops any
 * playback that is in progress.
 */
package com.ralratro.voicechanger;

import android.view.View;

class EndModeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    EndModeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectionMode = 2;
        activity.updateModeUi();
        activity.updateButtons();
        activity.stopPlayback();
    }
}
