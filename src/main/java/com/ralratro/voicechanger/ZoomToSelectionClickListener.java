/*
 * Zooms the waveform to the current selection, then copies its recomputed start, end, max and
 * offset back into the activity, because pixel positions depend on the zoom level.
 */
package com.ralratro.voicechanger;

import android.view.View;

class ZoomToSelectionClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    ZoomToSelectionClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.waveform.zoomToSelection();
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
