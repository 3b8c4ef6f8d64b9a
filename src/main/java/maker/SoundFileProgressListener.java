/*
 * Callback that receives a completion fraction and returns a boolean to its caller.
 */
package maker;

public interface SoundFileProgressListener {
    boolean reportProgress(double fractionComplete);
}
