/*
 * Switches the editor to selection mode 0, refreshes the mode UI and the buttons, and stops any
 * playback that is in progress.
 */
package com.ralratro.voicechanger;

import android.view.View;

class NormalModeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    NormalModeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectionMode = 0;
        activity.updateModeUi();
        activity.updateButtons();
        activity.stopPlayback();
    }
}
