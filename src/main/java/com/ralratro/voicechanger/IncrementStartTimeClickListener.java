/*
 * Moves the start marker forward by 0.01 seconds from the start field's text, and then refreshes
 * the buttons and the waveform display.
 */
package com.ralratro.voicechanger;

import android.view.View;

class IncrementStartTimeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    IncrementStartTimeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            double currentValue = Double.parseDouble(activity.startTimeEdit.getText().toString());
            // No upper bound against maxPos or endPos is applied at this step, unlike the end-time
            // increment. For example, 2.50 becomes 2.51.
            double incrementedValue = currentValue + 0.01;
            if (incrementedValue < 0.0) incrementedValue = 0.0;
            activity.startPos = activity.waveform.secondsToPixels(incrementedValue);
            // Replacing the comma keeps the field parseable on locales that format decimals with a
            // comma.
            activity.startTimeEdit.setText(String.format("%.2f", incrementedValue).replace(",", "."));
            activity.updateButtons();
            activity.updateDisplay();
        } catch (Exception ignored) {}
    }
}
