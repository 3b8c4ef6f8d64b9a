/*
 * Stores the seek bar's level as the recording volume on every change, whether from the user or
 * from code; the touch start and stop callbacks do nothing.
 */
package com.ralratro.voicechanger;

import android.widget.SeekBar;

class MicroAdjustSeekListener implements SeekBar.OnSeekBarChangeListener {

    MicroAudjustActivity activity;

    MicroAdjustSeekListener(MicroAudjustActivity a) {
        activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SoundRecorderPreferenceActivity.setVolumeRecord(activity.context, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
