/*
 * SoundFileLoadThread posts this to the UI handler after a successful decode, so onLoadComplete
 * runs on the handler's thread.
 */
package com.ralratro.voicechanger;

class LoadCompleteRunnable implements Runnable {
    final SoundFileLoadThread loader;

    LoadCompleteRunnable(SoundFileLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.onLoadComplete();
    }
}
