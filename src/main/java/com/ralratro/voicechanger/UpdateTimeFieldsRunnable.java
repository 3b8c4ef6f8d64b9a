/*
 * Copies changed marker positions into the time fields as formatted text, skipping any field the
 * user is editing. It then posts the activity's timeUpdater again after 200 ms.
 */
package com.ralratro.voicechanger;

class UpdateTimeFieldsRunnable implements Runnable {
    final RingtoneEditActivity activity;

    UpdateTimeFieldsRunnable(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // lastStartValue and lastEndValue stop the fields from being rewritten on every tick while
        // the markers stay still.
        if ((activity.startPos != activity.lastStartValue) && (!activity.startTimeEdit.hasFocus())) {
            activity.startTimeEdit.setText(activity.formatTime(activity.startPos));
            activity.lastStartValue = activity.startPos;
        }
        if ((activity.endPos != activity.lastEndValue) && (!activity.endTimeEdit.hasFocus())) {
            activity.endTimeEdit.setText(activity.formatTime(activity.endPos));
            activity.lastEndValue = activity.endPos;
        }
        activity.uiHandler.postDelayed(activity.timeUpdater, 200L);
    }
}
