/*
 * Moves the end marker forward by 0.01 seconds, provided the new pixel position does not pass
 * maxPos.
 */
package com.ralratro.voicechanger;

import android.view.View;

class IncrementEndTimeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    IncrementEndTimeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            double incrementedValue = Double.parseDouble(activity.endTimeEdit.getText().toString()) + 0.01;
            // Adding 0.01 keeps a value of -0.01 or above non-negative, so this clamp only changes
            // values that were already below -0.01.
            if (incrementedValue < 0.0) incrementedValue = 0.0;
            // Steps past maxPos are dropped without touching the text, so the field stays at the
            // last value that fits.
            if (activity.maxPos >= activity.waveform.secondsToPixels(incrementedValue)) {
                activity.endPos = activity.waveform.secondsToPixels(incrementedValue);
                activity.endTimeEdit.setText(String.format("%.2f", incrementedValue).replace(",", "."));
                activity.updateButtons();
                activity.updateDisplay();
            }
        } catch (Exception ignored) {}
    }
}
