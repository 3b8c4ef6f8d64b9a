/*
 * Turns a .wav or .mp3 file into a SoundFile of interleaved 16-bit samples, choosing the decoder
 * by the lower-cased extension. The WAV path walks RIFF chunks up to the data chunk and converts
 * 8- or 16-bit PCM itself. The MP3 path decodes frame by frame with the javazoom decoder. Both
 * report progress as a fraction to an optional listener and stop early, keeping what they have,
 * when it returns false. Format and read errors surface as IOException.
 */
package maker;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

public final class SoundFileDecoder {

    private SoundFileDecoder() {
    }

    // null when the extension is missing or not supported
    public static SoundFile decode(String path, SoundFileProgressListener listener) throws IOException {
        // Locale.ROOT keeps lower-casing independent of the device language, so "SONG.MP3" still
        // matches.
        String name = new File(path).getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".wav")) {
            return decodeWav(new File(path), listener);
        }
        if (name.endsWith(".mp3")) {
            return decodeMp3(new File(path), listener);
        }
        return null;
    }

    private static SoundFile decodeWav(File file, SoundFileProgressListener listener) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] id = new byte[4];
            in.readFully(id);
            String riff = new String(id, "US-ASCII");
            // The RIFF size is read and ignored; lengths come from the chunk headers and the file
            // size.
            readIntLE(in);
            in.readFully(id);
            if (!riff.equals("RIFF") || !new String(id, "US-ASCII").equals("WAVE")) {
                throw new IOException("not a WAV file");
            }
            int format = 0, channels = 0, rate = 0, bits = 0;
            // pos tracks the byte offset in the file, starting at 12 after the RIFF header, so it
            // ends at the first sample byte.
            long pos = 12, size;
            while (true) {
                in.readFully(id);
                // Chunk sizes are unsigned 32-bit values, hence the mask into a long.
                size = readIntLE(in) & 0xffffffffL;
                pos += 8;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("data")) {
                    break;
                }
                if (chunk.equals("fmt ")) {
                    format = readShortLE(in);
                    channels = readShortLE(in);
                    rate = readIntLE(in);
                    // Skips the byte rate and block align fields. Any part of an fmt chunk beyond
                    // 16 bytes is skipped after the bit depth is read.
                    in.skipBytes(6);
                    bits = readShortLE(in);
                    // A chunk of odd size is followed by a pad byte, so size & 1 is added to each
                    // skip and to pos.
                    in.skipBytes((int) (size - 16 + (size & 1)));
                } else {
                    in.skipBytes((int) (size + (size & 1)));
                }
                pos += size + (size & 1);
            }
            // Accepts plain PCM or the extensible tag 0xfffe, with 8 or 16 bits. The check sees
            // the values from the last fmt chunk, and zeros if none came before data.
            if ((format != 1 && format != 0xfffe) || channels < 1 || rate < 1 || (bits != 8 && bits != 16)) {
                throw new IOException("unsupported WAV format");
            }
            int bytes = bits / 8, frameBytes = channels * bytes;
            // A data size of 0, or one running past the file, falls back to the bytes actually
            // left.
            long dataBytes = size == 0 || size > file.length() - pos ? file.length() - pos : size;
            // Only whole frames are kept: 1001 data bytes of 16-bit stereo give 250 frames, or 500
            // samples.
            short[] samples = new short[(int) (dataBytes / frameBytes) * channels];
            if (samples.length == 0) {
                throw new IOException("no audio data");
            }
            byte[] buf = new byte[frameBytes * 4096];
            int done = 0;
            while (done < samples.length) {
                int want = Math.min(buf.length, (samples.length - done) * bytes), got = 0, r;
                while (got < want && (r = in.read(buf, got, want - got)) > 0) {
                    got += r;
                }
                for (int i = 0; i + bytes <= got; i += bytes) {
                    // 8-bit samples are unsigned around 128 and are shifted up to 16 bits, so 255
                    // becomes 32512 and 0 becomes -32768. 16-bit samples are joined little-endian.
                    samples[done++] = bytes == 1 ? (short) (((buf[i] & 0xff) - 128) << 8)
                            : (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
                }
                // A short read at the end of the file, or a refusal from the listener, ends
                // reading with what has been filled so far.
                if (got < want || (listener != null && !listener.reportProgress((double) done / samples.length))) {
                    break;
                }
            }
            // Drops a partial last frame so the sample count stays a multiple of channels.
            done -= done % channels;
            return new SoundFile(done == samples.length ? samples : Arrays.copyOf(samples, done), rate, channels);
        } catch (EOFException e) {
            throw new IOException("truncated WAV file", e);
        }
    }

    private static SoundFile decodeMp3(File file, SoundFileProgressListener listener) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        Bitstream stream = new Bitstream(in);
        try {
            Decoder decoder = new Decoder();
            // Starts at 65536 samples and at least doubles whenever a frame would not fit.
            short[] samples = new short[1 << 16];
            int count = 0, rate = 0, channels = 0, frames = 0;
            Header header;
            while ((header = stream.readFrame()) != null) {
                SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, stream);
                // Rate and channels are read from every frame, so the last decoded frame decides
                // them.
                rate = out.getSampleFrequency();
                channels = out.getChannelCount();
                int len = out.getBufferLength();
                if (count + len > samples.length) {
                    samples = Arrays.copyOf(samples, Math.max(samples.length * 2, count + len));
                }
                System.arraycopy(out.getBuffer(), 0, samples, count, len);
                count += len;
                stream.closeFrame();
                // Progress is estimated against the header's frame count for this file length,
                // taken as at least 1, and is capped at 1.0.
                int total = Math.max(1, header.max_number_of_frames((int) file.length()));
                if (listener != null && !listener.reportProgress(Math.min(1.0, (double) ++frames / total))) {
                    break;
                }
            }
            // If no frame was decoded, channels stays 0 and an error is raised instead of
            // returning a SoundFile.
            if (channels == 0) {
                throw new IOException("no MP3 frames");
            }
            return new SoundFile(Arrays.copyOf(samples, count), rate, channels);
        } catch (JavaLayerException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            // Close errors are swallowed so they cannot hide the result or an earlier exception.
            try {
                stream.close();
            } catch (JavaLayerException ignored) {
            }
        }
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        // DataInputStream reads big-endian, so the bytes are reversed for RIFF's little-endian
        // fields.
        return Integer.reverseBytes(in.readInt());
    }

    private static int readShortLE(DataInputStream in) throws IOException {
        // Masked to 0..65535 so that a tag like 0xfffe compares as a positive int.
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }
}
