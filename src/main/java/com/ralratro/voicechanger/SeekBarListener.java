/*
 * Seek bar listener for the list activity. It forwards a change to activity.seekTo only when the
 * user made it and activity.paused is false, so progress set from code never triggers a seek.
 */
package com.ralratro.voicechanger;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ListFileActivity activity;

    SeekBarListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && !activity.paused) {
            activity.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
