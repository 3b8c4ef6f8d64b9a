package app.audio;

/**
 * Checked exception that carries only a message string.
 */
public class RecordingException extends Exception {
    public RecordingException(String message) {
        super(message);
    }
}
