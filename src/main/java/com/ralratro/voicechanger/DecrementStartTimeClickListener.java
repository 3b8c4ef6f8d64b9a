/*
 * Moves the start marker back by 0.01 seconds from the value typed in the start field, never below
 * zero, and then refreshes the buttons and the waveform display.
 */
package com.ralratro.voicechanger;

import android.view.View;

class DecrementStartTimeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    DecrementStartTimeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            double currentVal = Double.parseDouble(activity.startTimeEdit.getText().toString());
            // Only a lower bound applies. For example, 0.004 becomes -0.006, which is clamped to
            // 0.0. Text that cannot be parsed ends the click silently.
            double decrementedVal = currentVal - 0.01;
            if (decrementedVal < 0.0) decrementedVal = 0.0;
            activity.startPos = activity.waveform.secondsToPixels(decrementedVal);
            // The dot replacement keeps the text parseable by Double.parseDouble on locales that
            // use a comma as the decimal separator.
            activity.startTimeEdit.setText(String.format("%.2f", decrementedVal).replace(",", "."));
            activity.updateButtons();
            activity.updateDisplay();
        } catch (Exception ignored) {}
    }
}
