/*
 * Applies what the user types in the start and end time fields to the marker positions. Only a
 * focused field is applied, so text set by UpdateTimeFieldsRunnable on an unfocused field does not
 * feed back into the positions.
 */
package com.ralratro.voicechanger;

class MarkerTextWatcher implements android.text.TextWatcher {

    final RingtoneEditActivity activity;

    MarkerTextWatcher(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
        if (activity.startTimeEdit.hasFocus()) {
            try {
                activity.startPos = activity.waveform.secondsToPixels(
                        Double.parseDouble(activity.startTimeEdit.getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException ignored) {}
        }
        if (activity.endTimeEdit.hasFocus()) {
            try {
                // End times beyond maxPos snap to maxPos. For example, typing 999 into a short
                // clip puts the end marker at the last pixel. Partial input such as "." fails to
                // parse and leaves the positions unchanged.
                if (activity.maxPos < activity.waveform.secondsToPixels(
                        Double.parseDouble(activity.endTimeEdit.getText().toString()))) {
                    activity.endPos = activity.maxPos;
                } else {
                    activity.endPos = activity.waveform.secondsToPixels(
                            Double.parseDouble(activity.endTimeEdit.getText().toString()));
                }
                activity.updateDisplay();
            } catch (NumberFormatException ignored) {}
        }
        // Buttons are refreshed on every edit, even when parsing failed.
        activity.updateButtons();
    }
}
