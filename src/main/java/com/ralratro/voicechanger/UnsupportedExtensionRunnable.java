/*
 * Runs on the UI handler to report an unsupported or missing file extension as a fatal error, with
 * a new Exception as the cause argument.
 */
package com.ralratro.voicechanger;

class UnsupportedExtensionRunnable implements Runnable {
    final SoundFileLoadThread loader;
    final String message;

    UnsupportedExtensionRunnable(SoundFileLoadThread loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        loader.activity.handleFatalError("UnsupportedExtension", message, new Exception());
    }
}
