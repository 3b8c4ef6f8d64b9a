/*
 * Resets the waveform zoom, then copies the waveform's recomputed start, end, max and offset back
 * into the activity, because pixel positions depend on the zoom level.
 */
package com.ralratro.voicechanger;

import android.view.View;

class ZoomResetClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    ZoomResetClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.waveform.resetZoom();
        activity.startPos = activity.waveform.getStart();
        activity.endPos = activity.waveform.getEnd();
        activity.maxPos = activity.waveform.getMaxPos();
        activity.offset = activity.waveform.getOffset();
        // offsetGoal is set equal to offset, so the two values agree right after the zoom change.
        activity.offsetGoal = activity.offset;
        activity.refreshSelection();
        activity.updateDisplay();
    }
}
