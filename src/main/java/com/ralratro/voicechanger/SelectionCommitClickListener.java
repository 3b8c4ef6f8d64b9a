package com.ralratro.voicechanger;

import android.view.View;

class SelectionCommitClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    SelectionCommitClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.waveform.commitSelection();
        activity.startPos = activity.waveform.getStart();
        activity.endPos = activity.waveform.getEnd();
        activity.maxPos = activity.waveform.getMaxPos();
        activity.offset = activity.waveform.getOffset();
        activity.offsetGoal = activity.offset;
        activity.refreshSelection();
        activity.updateDisplay();
    }
}
