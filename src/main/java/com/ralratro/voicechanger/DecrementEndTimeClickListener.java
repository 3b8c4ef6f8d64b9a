/*
 * Moves the end marker back by one hundredth of a second from the value typed in the end field,
 * and refreshes the buttons and the display.
 */
package com.ralratro.voicechanger;

import android.view.View;

class DecrementEndTimeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    DecrementEndTimeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            double currentVal = Double.parseDouble(activity.endTimeEdit.getText().toString());
            // Example: text 1.05 gives 1.04, and text 0.00 gives -0.01, which is clamped to 0.0.
            // Unparseable text throws, and the click is silently ignored.
            double decrementedVal = currentVal - 0.01;
            if (decrementedVal < 0.0) decrementedVal = 0.0;
            activity.endPos = activity.waveform.secondsToPixels(decrementedVal);
            // The comma is replaced so that the field stays readable by Double.parseDouble under
            // locales that format decimals with a comma.
            activity.endTimeEdit.setText(String.format("%.2f", decrementedVal).replace(",", "."));
            activity.updateButtons();
            activity.updateDisplay();
        } catch (Exception ignored) {}
    }
}
