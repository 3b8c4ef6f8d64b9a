/*
 * Switches the editor to selection mode 1, refreshes the mode UI and the buttons, and stops any
 * playback that is in progress.
 */
package com.ralratro.voicechanger;

import android.view.View;

class StartModeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    StartModeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectionMode = 1;
        activity.updateModeUi();
        activity.updateButtons();
        activity.stopPlayback();
    }
}
