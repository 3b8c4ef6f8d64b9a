package com.ralratro.voicechanger;

class ListRefreshRunnable implements Runnable {
    final ListFileActivity activity;

    ListRefreshRunnable(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
    }
}
