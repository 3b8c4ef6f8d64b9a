/*
 * Shared constants: a broadcast action string, the intent extra key for a path, and ACTION, which
 * equals stopAction (1).
 */
package com.ralratro.voicechanger;

public class RecorderExtras {
    public static class ExtraKeys {
        public static final String broadcastAction = "com.ralratro.voicechanger.broadcast.EXTRACT";
        public static final String KEY_PATH = "key_path";
        public static final int stopAction = 1;
        public static final int ACTION = stopAction;
    }
}
