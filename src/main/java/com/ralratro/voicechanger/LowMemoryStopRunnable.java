/*
 * Re-enables the settings tab and the record button at full opacity, then notifies the media
 * scanner of memoryPath. It touches views, so it must run on the UI thread.
 */
package com.ralratro.voicechanger;

import util.FileUtils;

class LowMemoryStopRunnable implements Runnable {
    final NewMainActivity activity;
    final String memoryPath;

    LowMemoryStopRunnable(NewMainActivity activity, String memoryPath) {
        this.activity = activity;
        this.memoryPath = memoryPath;
    }

    @Override
    public void run() {
        activity.tabSetting.setEnabled(true);
        activity.tabSetting.setAlpha(1.0f);
        activity.btnRecordStart.setEnabled(true);
        activity.btnRecordStart.setAlpha(1f);
        FileUtils.notifyMediaScanner(activity, memoryPath);
    }
}
