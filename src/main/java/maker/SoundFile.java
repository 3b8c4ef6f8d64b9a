/*
 * Holds decoded audio as interleaved 16-bit samples with their rate and channel count, and writes
 * a frame range of it as a 16-bit PCM WAV file. Each writer cuts the range from the sample array
 * and passes the result to writeWav, which puts the wavHeader bytes in front. The two selection
 * writers first run shape, which silences or fades the frames outside an inner selection.
 */
package maker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundFile {
    private final short[] samples;
    private final int sampleRate;
    private final int channels;

    SoundFile(short[] samples, int sampleRate, int channels) {
        this.samples = samples;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public short[] getSamples() {
        return samples;
    }

    public int getNumFrames() {
        // A frame is one sample per channel, so 1000 stereo samples make 500 frames.
        return samples.length / channels;
    }

    public void writeFile(File out, int startFrame, int numFrames) throws IOException {
        writeWav(out, cut(startFrame, numFrames), sampleRate, channels);
    }

    // the frames of [start, start + len) outside the selection are silenced
    public void writeFileWithSelection(File out, int start, int len, int selStart, int selLen) throws IOException {
        writeWav(out, shape(start, len, selStart, selLen, false), sampleRate, channels);
    }

    // the frames before the selection fade in, the frames after it fade out
    public void writeFileWithSelectionEffect(File out, int start, int len, int selStart, int selLen) throws IOException {
        writeWav(out, shape(start, len, selStart, selLen, true), sampleRate, channels);
    }

    private short[] cut(int start, int len) {
        int frames = getNumFrames();
        // Both ends are clamped to the file: with 100 frames, start 90 and len 20 copy only 10
        // frames, and a start past the end gives an empty array.
        start = Math.max(0, Math.min(start, frames));
        len = Math.max(0, Math.min(len, frames - start));
        short[] out = new short[len * channels];
        System.arraycopy(samples, start * channels, out, 0, out.length);
        return out;
    }

    private short[] shape(int start, int len, int selStart, int selLen, boolean fade) {
        start = Math.max(0, Math.min(start, getNumFrames()));
        short[] out = cut(start, len);
        int frames = out.length / channels;
        // in counts the frames before the selection and outFrom is where the tail begins, both
        // relative to the cut and clamped to it. When in is 0 or outFrom equals frames, the
        // matching branch never runs, so neither division meets zero.
        int in = Math.max(0, Math.min(selStart - start, frames));
        int outFrom = Math.max(in, Math.min(selStart + selLen - start, frames));
        for (int f = 0; f < frames; f++) {
            double gain;
            if (f < in) {
                // The ramps are linear: with 10 frames, in 2 and outFrom 8, frames 0 and 1 get
                // gains 0 and 0.5, and frames 8 and 9 get 0.5 and 0.
                gain = fade ? (double) f / in : 0;
            } else if (f >= outFrom) {
                gain = fade ? (double) (frames - 1 - f) / (frames - outFrom) : 0;
            } else {
                continue;
            }
            for (int c = 0; c < channels; c++) {
                out[f * channels + c] = (short) Math.round(out[f * channels + c] * gain);
            }
        }
        return out;
    }

    // the 44 byte header of a 16 bit PCM WAV file holding dataSize bytes of samples
    public static byte[] wavHeader(int sampleRate, int channels, long dataSize) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: the remaining 36 header bytes plus
        // the data.
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (36 + dataSize)).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels);
        // Byte rate and block align assume 2 bytes per sample, so 44100 Hz stereo gives 176400 and
        // 4.
        b.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) dataSize);
        return b.array();
    }

    public static void writeWav(File out, short[] samples, int sampleRate, int channels) throws IOException {
        // The whole output is built in memory, two little-endian bytes per sample, before the file
        // is opened.
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : samples) {
            b.putShort(s);
        }
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            os.write(wavHeader(sampleRate, channels, samples.length * 2L));
            os.write(b.array());
        }
    }
}
