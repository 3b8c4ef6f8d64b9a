/*
 * Tests SoundFile and SoundFileDecoder on real files in a JUnit temporary folder. The cases cover
 * the bytes of a written WAV header and a decode round trip, null for a .txt file and a file with
 * no extension, and an IOException for a RIFF file with no format chunk. They also cover stopping
 * early when the progress listener returns false, decoding hand-built silent MP3 frames in mono
 * and stereo, and the trimmed, muted and faded saves. Each save is read back through the decode
 * helper, which also checks the channel count.
 */
package maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Decodes with no progress listener, asserts the channel count and returns the interleaved
     * samples, so callers compare whole sample arrays.
     */
    private short[] decode(File f, int channels) throws IOException {
        SoundFile s = SoundFileDecoder.decode(f.getPath(), null);
        assertEquals(channels, s.getChannels());
        return s.getSamples();
    }

    @Test
    public void wavHeaderAndRoundTrip() throws IOException {
        short[] samples = {1, -2, 300, -32768, 32767, 5};
        File f = tmp.newFile("a.wav");
        SoundFile.writeWav(f, samples, 22050, 2);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte header plus 6 samples of 2 bytes each gives 12 data bytes.
        assertEquals(44 + 12, b.capacity());
        // Offsets 0, 8 and 36 hold "RIFF", "WAVEfmt " and "data", so the three pieces concatenate
        // to this one string.
        assertEquals("RIFFWAVEfmt data", new String(b.array(), 0, 4) + new String(b.array(), 8, 8)
                + new String(b.array(), 36, 4));
        // The RIFF size counts everything after its own 8 bytes: 56 - 8 = 48.
        assertEquals(36 + 12, b.getInt(4));
        // Format tag 1 is integer PCM; the byte rate is rate × channels × 2 bytes, and the block
        // align is 2 channels × 2 bytes = 4.
        assertEquals(1, b.getShort(20));
        assertEquals(2, b.getShort(22));
        assertEquals(22050, b.getInt(24));
        assertEquals(22050 * 4, b.getInt(28));
        assertEquals(4, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals(12, b.getInt(40));
        SoundFile s = SoundFileDecoder.decode(f.getPath(), null);
        assertEquals(22050, s.getSampleRate());
        // Six interleaved stereo samples make 3 frames.
        assertEquals(3, s.getNumFrames());
        assertArrayEquals(samples, decode(f, 2));
    }

    @Test
    public void unsupportedAndBrokenFiles() throws IOException {
        assertNull(SoundFileDecoder.decode(tmp.newFile("notes.txt").getPath(), null));
        assertNull(SoundFileDecoder.decode(tmp.newFile("noext").getPath(), null));
        File broken = tmp.newFile("broken.wav");
        // The RIFF header is followed by "junk" where the fmt chunk should be, and decode must
        // throw IOException rather than return.
        Files.write(broken.toPath(), "RIFF\0\0\0\0WAVEjunk".getBytes("US-ASCII"));
        try {
            SoundFileDecoder.decode(broken.getPath(), null);
            throw new AssertionError("broken WAV decoded");
        } catch (IOException expected) {
        }
    }

    @Test
    public void stopsWhenListenerSaysSo() throws IOException {
        File f = tmp.newFile("long.wav");
        SoundFile.writeWav(f, new short[200000], 8000, 1);
        // The listener asks to stop at its first progress call; the assertion only requires a
        // partial result, strictly between 0 and all 200000 mono frames.
        SoundFile s = SoundFileDecoder.decode(f.getPath(), fraction -> false);
        assertTrue(s.getNumFrames() > 0 && s.getNumFrames() < 200000);
    }

    // silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 417 bytes), built by hand: no encoder here
    @Test
    public void decodesMp3Frames() throws IOException {
        for (int channels = 1; channels <= 2; channels++) {
            // The header bytes are sync plus MPEG-1 layer III with no CRC, then bitrate index 9
            // and sample-rate index 0 with no padding. That gives 144 × 128000 / 44100 = 417 bytes
            // after truncation. The all-zero side info and main data decode to silence.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            // The top two bits of byte 3 are the channel mode: 11 selects single channel and 00
            // stereo.
            frame[3] = (byte) (channels == 1 ? 0xC0 : 0x00);
            File f = tmp.newFile("s" + channels + ".mp3");
            try (FileOutputStream out = new FileOutputStream(f)) {
                for (int i = 0; i < 8; i++) {
                    out.write(frame);
                }
            }
            SoundFile s = SoundFileDecoder.decode(f.getPath(), null);
            assertEquals(44100, s.getSampleRate());
            assertEquals(channels, s.getChannels());
            // Each MPEG-1 layer III frame carries 1152 samples per channel.
            assertEquals(8 * 1152, s.getNumFrames());
            assertArrayEquals(new short[8 * 1152 * channels], s.getSamples());
        }
    }

    @Test
    public void saveModes() throws IOException {
        short[] samples = new short[200];
        Arrays.fill(samples, (short) 1000);
        // Even indices, which are channel 0, get a ramp, and channel 1 stays at 1000, so gains can
        // be read off the odd indices.
        for (int i = 0; i < 200; i += 2) {
            samples[i] = (short) i;
        }
        SoundFile s = new SoundFile(samples, 8000, 2);
        File f = tmp.newFile("m.wav");
        // Frames 10 to 59 become interleaved samples 20 to 119.
        s.writeFile(f, 10, 50);
        assertArrayEquals(Arrays.copyOfRange(samples, 20, 120), decode(f, 2));
        // Starting at frame 90 of 100, the 50-frame request is cut to 10 frames, which is 20
        // samples.
        s.writeFile(f, 90, 50);
        assertEquals(20, decode(f, 2).length);

        // The asserts pin that absolute frames 20 to 49 are kept and the other saved frames are
        // zeroed. In the output those kept frames are indices 20 to 79.
        s.writeFileWithSelection(f, 10, 50, 20, 30);
        short[] muted = decode(f, 2);
        assertEquals(100, muted.length);
        for (int i = 0; i < 100; i++) {
            boolean inside = i >= 20 && i < 80;
            assertEquals(inside ? samples[20 + i] : 0, muted[i]);
        }

        s.writeFileWithSelectionEffect(f, 10, 50, 20, 30);
        short[] faded = decode(f, 2);
        // The asserts pin a fade-in over the 10 saved frames before the selection, with gain i/10
        // at output frame i: frame 0 gives 0 and frame 5 gives 500. The fade-out after the
        // selection goes from 9/10 down to 0 at the last frame.
        assertEquals(0, faded[1]);
        assertEquals(500, faded[11]);
        assertArrayEquals(Arrays.copyOfRange(samples, 40, 100), Arrays.copyOfRange(faded, 20, 80));
        assertEquals(1000 * 9 / 10, faded[81]);
        assertEquals(0, faded[99]);
    }
}
