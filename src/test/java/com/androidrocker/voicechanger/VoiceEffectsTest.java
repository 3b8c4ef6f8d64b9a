package com.androidrocker.voicechanger;

import static com.androidrocker.voicechanger.ResultActivityTest.frequency;
import static com.androidrocker.voicechanger.ResultActivityTest.tone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class VoiceEffectsTest {
    static final int RATE = 16000;
    /**
     * Half a second of a 400 Hz tone at 16 kHz, so 8000 mono samples. Every test here starts from
     * this input.
     */
    final short[] in = tone(400, RATE, RATE / 2);

    @Test
    public void normalLeavesTheSoundAsItIs() {
        // Style 0 must return the input unchanged, sample for sample.
        assertArrayEquals(in, VoiceEffects.apply(0, in, RATE, 1));
    }

    @Test
    public void pitchStylesMoveThePitchTheRightWay() {
        // The 440 and 360 bounds leave 10% either side of 400 Hz. A style only passes if it
        // clearly moves the pitch that way.
        int[] up = {2, 3, 27, 28};
        int[] down = {4, 22, 29, 30};
        for (int style : up) {
            assertTrue("style " + style, frequency(VoiceEffects.apply(style, in, RATE, 1), 1, RATE) > 440);
        }
        for (int style : down) {
            assertTrue("style " + style, frequency(VoiceEffects.apply(style, in, RATE, 1), 1, RATE) < 360);
        }
        // Within each direction the strength is ordered: style 2 must rise above 28, and 30 must
        // fall below 22.
        assertTrue(frequency(VoiceEffects.apply(2, in, RATE, 1), 1, RATE)
                > frequency(VoiceEffects.apply(28, in, RATE, 1), 1, RATE));
        assertTrue(frequency(VoiceEffects.apply(30, in, RATE, 1), 1, RATE)
                < frequency(VoiceEffects.apply(22, in, RATE, 1), 1, RATE));
    }

    @Test
    public void stereoChannelsStayApart() {
        short[] stereo = new short[in.length * 2];
        for (int i = 0; i < in.length; i++) {
            // Only the left channel carries the tone and the right stays zero. Any leak between
            // channels shows as a nonzero odd sample.
            stereo[2 * i] = in[i];
        }
        short[] out = VoiceEffects.apply(2, stereo, RATE, 2);
        short[] left = new short[out.length / 2];
        for (int i = 0; i < left.length; i++) {
            left[i] = out[2 * i];
            assertEquals(0, out[2 * i + 1]);
        }
        // The left channel must equal the same style run on mono input.
        assertArrayEquals(left, VoiceEffects.apply(2, in, RATE, 1));
    }

    @Test
    public void allStylesDiffer() {
        // Every pair of the COUNT styles, style 0 included, must give different output.
        short[][] out = new short[VoiceEffects.COUNT][];
        for (int s = 0; s < out.length; s++) {
            out[s] = VoiceEffects.apply(s, in, RATE, 1);
            for (int t = 0; t < s; t++) {
                assertFalse(s + " = " + t, Arrays.equals(out[s], out[t]));
            }
        }
    }
}
