/*
 * Toggles an active recording between paused and running. It debounces taps by disabling the
 * button for 700 ms. A tap while nothing is recording only triggers the debounce.
 */
package com.ralratro.voicechanger;

import android.view.View;

import com.mil.kt.pr.R;

import service.RecorderService;

class RecordToggleClickListener implements android.view.View.OnClickListener {
    final NewMainActivity activity;

    RecordToggleClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disable the button briefly to ignore repeated taps
        view.setEnabled(false);
        view.postDelayed(new EnableViewRunnable(this, view), 700L);
        if (RecorderService.isRecording()) {
            if (RecorderService.state != RecorderService.statePaused) {
                if (SoundRecorderPreferenceActivity.isWavFormat(activity.context)) {
                    // For the WAV format, the service lock is released before the activity pauses
                    // recording.
                    RecorderService.releaseLock();
                }
                activity.pauseRecording();
            } else {
                // Resuming only swaps the icon and asks the activity to show the recording state.
                // No service call is made at this step.
                activity.btnPauseRecord.setImageResource(R.drawable.ic_pause_recording_en);
                activity.showRecordingState();
            }
        }
    }
}
