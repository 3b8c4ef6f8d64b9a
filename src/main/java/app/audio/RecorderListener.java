/*
 * Callback interface through which RecorderManager reports state changes and error codes.
 */
package app.audio;

public interface RecorderListener {
    void onStateChanged(int state);

    void onError(int error);
}
