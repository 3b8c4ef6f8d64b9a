/*
 * Switches the recording volume between automatic and manual when the radio choice changes. Manual
 * brightens its controls, enables the seek bar and stores the bar's level; automatic dims them and
 * stores 0.
 */
package com.ralratro.voicechanger;

import android.widget.RadioGroup;

import com.mil.kt.pr.R;

class AdjustModeListener implements RadioGroup.OnCheckedChangeListener {

    MicroAudjustActivity activity;

    AdjustModeListener(MicroAudjustActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean manual = checkedId == R.id.rad_button_handle;
        activity.hideLayout.setAlpha(manual ? 1.0f : 0.5f);
        activity.handleButton.setAlpha(manual ? 1.0f : 0.5f);
        activity.autoButton.setAlpha(manual ? 0.5f : 1.0f);
        activity.progressSeekBar.setEnabled(manual);
        SoundRecorderPreferenceActivity.setVolumeRecord(activity.context,
                manual ? activity.progressSeekBar.getProgress() : 0);
    }
}
