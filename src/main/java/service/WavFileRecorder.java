/*
 * Reads mono 16-bit PCM from an AudioRecord on a worker thread and appends it to a WAV file. start
 * writes a header with a zero data size, opens the recorder and launches run. pause and resume
 * flip the volatile state that run checks after every read. stop sets STATE_STOPPED and joins the
 * thread. run then leaves its loop and release rewrites the header with the real byte count.
 */
package service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.ralratro.voicechanger.NewMainActivity;

import maker.SoundFile;

import java.io.IOException;
import java.io.RandomAccessFile;

/** PCM 16 bit mono from AudioRecord into a WAV file: placeholder header, sizes patched at stop. */
public class WavFileRecorder implements Runnable {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 3;
    /**
     * Carries waveform updates and onEnded from the worker thread to the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String outputPath;
    private final int sampleRate;
    private final int audioSource;
    private final float gain;
    /**
     * File size cap in bytes, counting the 44-byte header; zero or negative means no cap.
     */
    private final long limit;
    /**
     * When true, RecorderService.paused also pauses this recorder.
     */
    private final boolean followServicePause;
    /**
     * Volatile because caller threads write it while the worker loop reads it.
     */
    private volatile int state = STATE_STOPPED;
    private AudioRecord audioRecord;
    private RandomAccessFile out;
    private Thread thread;
    private int bufferSize;
    /**
     * PCM bytes written so far; it drives elapsed time, the size cap and the final header.
     */
    private long dataBytes;
    /**
     * Posted only when run ends by itself (read error, write error or size cap), not after stop().
     */
    Runnable onEnded;

    WavFileRecorder(String outputPath, int sampleRate, int audioSource, float gain, long limit, boolean followServicePause) {
        this.outputPath = outputPath;
        this.sampleRate = sampleRate;
        this.audioSource = audioSource;
        this.gain = gain;
        this.limit = limit;
        this.followServicePause = followServicePause;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getState() {
        // Reports STATE_PAUSED when only the service flag pauses a recording.
        return state == STATE_RECORDING && isPaused() ? STATE_PAUSED : state;
    }

    private boolean isPaused() {
        return state == STATE_PAUSED || (followServicePause && RecorderService.paused);
    }

    synchronized boolean start() {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A zero or negative minimum means the rate and format cannot be used.
        if (bufferSize <= 0) {
            return false;
        }
        try {
            // The internal buffer is twice the minimum; each read in run asks for bufferSize
            // bytes, which is half of it.
            audioRecord = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            out = new RandomAccessFile(outputPath, "rw");
            // Truncation keeps bytes from an older, longer file from surviving past the new data.
            out.setLength(0);
            out.write(SoundFile.wavHeader(sampleRate, 1, 0));
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("AudioRecord not recording");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // release also closes the file and writes a header with the current dataBytes.
            release();
            return false;
        }
        // State is set before the thread starts, so run's loop condition sees STATE_RECORDING.
        state = STATE_RECORDING;
        thread = new Thread(this, "wav-recorder");
        thread.start();
        return true;
    }

    void pause() {
        if (state == STATE_RECORDING) state = STATE_PAUSED;
    }

    void resume() {
        if (state == STATE_PAUSED) state = STATE_RECORDING;
    }

    void stop() {
        Thread t;
        synchronized (this) {
            if (state == STATE_STOPPED && thread == null) return;
            state = STATE_STOPPED;
            t = thread;
            thread = null;
        }
        // Joining the current thread would just wait out the timeout. The 2-second join can also
        // return before run has released.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public void run() {
        // bufferSize is in bytes, so for example 3840 bytes gives 1920 shorts and a 3840-byte
        // output array.
        short[] buffer = new short[bufferSize / 2];
        byte[] bytes = new byte[buffer.length * 2];
        boolean ended = false;
        while (state != STATE_STOPPED) {
            int n = audioRecord.read(buffer, 0, buffer.length);
            if (n < 0) {
                ended = true;
                break;
            }
            // While paused, reading continues but samples are dropped, so the paused span is cut
            // from the file.
            if (n == 0 || isPaused()) continue;
            for (int i = 0; i < n; i++) {
                // Scaled samples are clamped, for example 20000 at gain 2 gives 40000, stored as
                // 32767.
                int v = gain == 1f ? buffer[i] : Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (buffer[i] * gain)));
                buffer[i] = (short) v;
                // Low byte first, giving WAV's little-endian sample order.
                bytes[2 * i] = (byte) v;
                bytes[2 * i + 1] = (byte) (v >> 8);
            }
            try {
                out.write(bytes, 0, 2 * n);
            } catch (IOException e) {
                ended = true;
                break;
            }
            dataBytes += 2 * n;
            // Two bytes per mono sample, so 88200 bytes at 44100 Hz is 1 second.
            RecorderService.elapsedSeconds = (int) (dataBytes / (2L * sampleRate));
            // A copy is posted because the next read overwrites buffer before the main thread
            // runs.
            final short[] samples = java.util.Arrays.copyOf(buffer, n);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NewMainActivity.getInstance().updateWaveform(samples);
                }
            });
            // The check runs after a write, so the file can pass the cap by up to one buffer.
            if (limit > 0 && dataBytes + 44 >= limit) {
                ended = true;
                break;
            }
        }
        // Also covers a self-ended loop, so getState then reports stopped.
        state = STATE_STOPPED;
        release();
        if (ended && onEnded != null) {
            mainHandler.post(onEnded);
        }
    }

    /**
     * Synchronized with start and stop's locked section on the same monitor.
     */
    private synchronized void release() {
        if (audioRecord != null) {
            try {
                // stop can throw when recording never began, as on start's failure path. Ignoring
                // it lets cleanup continue.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (out != null) {
            try {
                // Overwrites the placeholder header in place with the final data size.
                out.seek(0);
                out.write(SoundFile.wavHeader(sampleRate, 1, dataBytes));
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
        }
    }
}
