/*
 * Turns interleaved 16-bit PCM into one of the voice styles. apply splits the samples into one
 * float array per channel in the range -1 to 1, runs the style's chain of filters on each channel
 * separately, and interleaves the results again, scaling down only when the output would clip.
 * Each filter returns a new array, so chains can nest freely. resample and warp change the length,
 * which is why apply sizes its output from the first processed channel.
 */
package com.androidrocker.voicechanger;

import java.util.Arrays;
import java.util.Random;

/**
 * The 31 voice styles, in VoiceStyleAdapter's order, on interleaved 16-bit PCM.
 */
public class VoiceEffects {
    public static final int COUNT = 31;

    public static short[] apply(int style, short[] in, int sampleRate, int channels) {
        // Style 0 is the unchanged voice, returned as a copy so the caller does not share the
        // input array.
        if (style == 0) {
            return in.clone();
        }
        // A channel count below 1 is treated as mono; samples left over after the last whole frame
        // are dropped.
        channels = Math.max(1, channels);
        int frames = in.length / channels;
        float[][] out = new float[channels][];
        float peak = 0;
        for (int c = 0; c < channels; c++) {
            float[] x = new float[frames];
            for (int i = 0; i < frames; i++) {
                x[i] = in[i * channels + c] / 32768f;
            }
            out[c] = style(style, x, sampleRate);
            for (float v : out[c]) {
                peak = Math.max(peak, Math.abs(v));
            }
        }
        // Example: a peak of 2.0 gives a scale of 32767/2, so the peak lands on 32767. Output that
        // is already within full scale keeps its level.
        float scale = peak > 1 ? 32767f / peak : 32767f;
        // Every channel runs the same chain on the same length, and no chain's output length
        // depends on sample values, so all channels come out as long as the first.
        int n = out[0].length;
        short[] result = new short[n * channels];
        for (int c = 0; c < channels; c++) {
            for (int i = 0; i < n; i++) {
                result[i * channels + c] = (short) Math.round(out[c][i] * scale);
            }
        }
        return result;
    }

    /**
     * Pitch comes from resample factors: in style 2 a factor of 2.0 halves the length and raises
     * the pitch an octave. Unknown styles pass x through unchanged.
     */
    static float[] style(int style, float[] x, int sr) {
        float[] p;
        switch (style) {
            case 1: // normal robot
                return comb(mix(x, ring(x, 50, sr), 0.5f), ms(6, sr), 0.5f);
            case 2: // chipmunk
                return resample(x, 2.0);
            case 3: // child
                return resample(x, 1.35);
            case 4: // old man
                return tremolo(resample(x, 0.85), 5, 0.3f, sr);
            case 5: // martian
                return vibrato(resample(x, 1.4), 6, 3, sr);
            case 6: // chorus
                return chorus(x, 1, sr);
            case 7: // bee
                return tremolo(resample(x, 1.8), 35, 0.7f, sr);
            case 8: // foreigner
                return highpass(warp(x, 1.1, 0.08, 2.5, false, sr), 300, sr);
            case 9: // nervous
                return tremolo(vibrato(x, 9, 1.5, sr), 11, 0.5f, sr);
            case 10: // drunk
                return warp(x, 0.9, 0.15, 0.6, false, sr);
            case 11: // valley girl
                return warp(x, 1.25, 0.12, 1.0, true, sr);
            case 12: // church
                return lowpass(reverb(x, sr), 3000, sr);
            case 13: // telephone
                return drive(lowpass(highpass(x, 300, sr), 3400, sr), 1.5f);
            case 14: // underwater
                return vibrato(lowpass(lowpass(x, 400, sr), 400, sr), 1.5, 4, sr);
            case 15: // twisted tongue
                return reverseChunks(x, ms(120, sr));
            case 16: // duck
                return drive(lowpass(highpass(resample(x, 1.5), 800, sr), 2500, sr), 3);
            case 17: // creepy movie
                return comb(resample(x, 0.75), ms(300, sr), 0.45f);
            case 18: // devil
                return drive(resample(x, 0.7), 4);
            case 19: // big robot
                return comb(ring(resample(x, 0.8), 70, sr), ms(10, sr), 0.6f);
            case 20: // robot
                return ring(x, 110, sr);
            case 21: // alien
                p = vibrato(resample(x, 1.15), 5, 1, sr);
                return mix(p, ring(p, 400, sr), 0.6f);
            case 22: // giant
                return resample(x, 0.6);
            case 23: // fan
                return tremolo(x, 15, 0.9f, sr);
            case 24: // big alien
                p = resample(x, 0.8);
                return mix(p, ring(p, 250, sr), 0.6f);
            case 25: // hoarse
                return lowpass(hoarse(x), 3000, sr);
            case 26: // chorus 2
                return chorus(x, 2, sr);
            case 27: // woman
                return resample(x, 1.2);
            case 28: // helium
                return resample(x, 1.6);
            case 29: // hexafluoride
                return lowpass(resample(x, 0.7), 2000, sr);
            case 30: // monster
                return drive(resample(x, 0.5), 3);
            default:
                return x;
        }
    }

    /**
     * Converts milliseconds to samples with a floor of 1, so a delay or chunk is never empty; at
     * 44100 Hz ms(6) gives 264.
     */
    static int ms(double millis, int sr) {
        return Math.max(1, (int) (millis * sr / 1000));
    }

    /**
     * Linear interpolation at a fractional index: pos 2.25 gives 0.75*x[2] + 0.25*x[3]. Positions
     * before 0 or from length-1 on read as silence.
     */
    static float at(float[] x, double pos) {
        if (pos < 0 || pos >= x.length - 1) {
            return 0;
        }
        int i = (int) pos;
        float f = (float) (pos - i);
        return x[i] * (1 - f) + x[i + 1] * f;
    }

    /** Reads x at a rate of factor (> 1 is higher and shorter). */
    static float[] resample(float[] x, double factor) {
        // With depth 0 the wobble term vanishes, so pos advances by exactly factor for each output
        // sample.
        return warp(x, factor, 0, 0, false, 1);
    }

    /** Resampling whose rate wavers around base by depth, as a sine or a rising saw of hz. */
    static float[] warp(float[] x, double base, double depth, double hz, boolean saw, int sr) {
        // Sized for the worst case, where every step is the smallest, base*(1-depth); copyOf trims
        // the unused tail. Example: 1000 samples, base 0.9 and depth 0.15 give 1308 slots.
        float[] y = new float[(int) (x.length / (base * (1 - depth))) + 1];
        int n = 0;
        for (double pos = 0; pos < x.length - 1 && n < y.length; n++) {
            y[n] = at(x, pos);
            // phase counts cycles at the output rate. The saw maps its fractional part onto a
            // rising -1 to 1.
            double phase = hz * n / sr;
            double wave = saw ? 2 * (phase - Math.floor(phase)) - 1 : Math.sin(2 * Math.PI * phase);
            pos += base * (1 + depth * wave);
        }
        return Arrays.copyOf(y, n);
    }

    static float[] vibrato(float[] x, double hz, double depthMs, int sr) {
        double d = depthMs * sr / 1000;
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            // The tap trails i by between 0 and 2d samples, swinging with the sine; near the start
            // it can fall before sample 0 and read silence.
            y[i] = at(x, i - d - d * Math.sin(2 * Math.PI * hz * i / sr));
        }
        return y;
    }

    static float[] chorus(float[] x, int voices, int sr) {
        float[] y = x.clone();
        for (int v = 1; v <= voices; v++) {
            // Voice 1 trails by about 22 ms, swinging 3 ms at 0.8 Hz; voice 2 trails by about 34
            // ms, swinging 6 ms at 1.3 Hz.
            double d = (10 + 12 * v) * sr / 1000.0, depth = 3 * v * sr / 1000.0, hz = 0.3 + 0.5 * v;
            for (int i = 0; i < x.length; i++) {
                y[i] += 0.7f * at(x, i - d - depth * Math.sin(2 * Math.PI * hz * i / sr));
            }
        }
        for (int i = 0; i < y.length; i++) {
            // Divides by the total gain (1.7 for one voice, 2.4 for two) to keep the level near
            // the dry signal.
            y[i] /= 1 + 0.7f * voices;
        }
        return y;
    }

    static float[] ring(float[] x, double hz, int sr) {
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            // Multiplying by a sine shifts each frequency f in the voice to f+hz and f-hz.
            y[i] = x[i] * (float) Math.sin(2 * Math.PI * hz * i / sr);
        }
        return y;
    }

    static float[] tremolo(float[] x, double hz, float depth, int sr) {
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            // Gain swings between 1 and 1-depth, so a depth of 0.9 dips to a tenth of the level at
            // each trough.
            y[i] = x[i] * (1 - depth * (0.5f + 0.5f * (float) Math.sin(2 * Math.PI * hz * i / sr)));
        }
        return y;
    }

    static float[] mix(float[] a, float[] b, float w) {
        // Output length follows a, so b must be at least as long.
        float[] y = new float[a.length];
        for (int i = 0; i < a.length; i++) {
            y[i] = (1 - w) * a[i] + w * b[i];
        }
        return y;
    }

    /** Feedback echo: each copy delay samples later, gain times softer. */
    static float[] comb(float[] x, int delay, float gain) {
        float[] y = x.clone();
        // Adds the already echoed y, not x, so each echo feeds the next. With gain 0.5 a click
        // returns after delay, 2*delay and so on, at 0.5, 0.25 and so on.
        for (int i = delay; i < y.length; i++) {
            y[i] += gain * y[i - delay];
        }
        return y;
    }

    static float[] reverb(float[] x, int sr) {
        float[] y = new float[x.length];
        // Four parallel comb echoes, each weighted 0.15, are then mixed half and half with the dry
        // signal.
        double[] delays = {29.7, 37.1, 41.1, 43.7};
        for (double d : delays) {
            float[] c = comb(x, ms(d, sr), 0.75f);
            for (int i = 0; i < y.length; i++) {
                y[i] += 0.15f * c[i];
            }
        }
        return mix(x, y, 0.5f);
    }

    static float[] lowpass(float[] x, double hz, int sr) {
        // One-pole smoother with a = 1 - e^(-2*pi*hz/sr). At 3000 Hz and 44100 Hz, a is about
        // 0.35, so each output moves 35% of the way toward the input.
        float a = (float) (1 - Math.exp(-2 * Math.PI * hz / sr)), s = 0;
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            s += a * (x[i] - s);
            y[i] = s;
        }
        return y;
    }

    static float[] highpass(float[] x, double hz, int sr) {
        // The high band is the input minus its low-passed copy, computed in place in the lowpass
        // array.
        float[] low = lowpass(x, hz, sr);
        for (int i = 0; i < x.length; i++) {
            low[i] = x[i] - low[i];
        }
        return low;
    }

    static float[] drive(float[] x, float gain) {
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            // tanh soft clipping keeps the output within -1 to 1; a gain of 4 turns 0.5 into about
            // 0.96.
            y[i] = (float) Math.tanh(gain * x[i]);
        }
        return y;
    }

    static float[] reverseChunks(float[] x, int len) {
        float[] y = new float[x.length];
        // Reverses each block of len samples on its own, and the last block may be shorter.
        // Example: len 3 turns 0..6 into 2,1,0,5,4,3,6.
        for (int start = 0; start < x.length; start += len) {
            int end = Math.min(x.length, start + len);
            for (int i = start; i < end; i++) {
                y[i] = x[end - 1 - (i - start)];
            }
        }
        return y;
    }

    /** Breath noise that follows the loudness of the voice. */
    static float[] hoarse(float[] x) {
        // The fixed seed gives the same noise on every render of the same input.
        Random random = new Random(7);
        float[] y = new float[x.length];
        float env = 0;
        for (int i = 0; i < x.length; i++) {
            // env follows |x| by 1% per sample, so the noise swells and fades with the voice on
            // top of a 0.7 dry part.
            env += 0.01f * (Math.abs(x[i]) - env);
            y[i] = 0.7f * x[i] + 1.5f * env * (random.nextFloat() * 2 - 1);
        }
        return y;
    }
}
