/*
 * Checks that the ringtone editor cuts exactly the samples between its start and end markers. The
 * test writes a three-second WAV into a folder set as the recording location and opens the editor
 * on it. It sets the markers by typing and with the plus and minus buttons, saves, then decodes
 * the cut file and compares it with the source slice. Marker positions are in hundredths of a
 * second.
 */
package com.ralratro.voicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.mil.kt.pr.R;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import maker.SoundFile;
import maker.SoundFileDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so posted work
     * finishes, then fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Focuses the field and runs pending main-thread work before setting the text, as a user
     * typing would.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        field.setText(text);
    }

    @Test
    public void cutsTheSamplesBetweenTheMarkers() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec");
        dir.mkdirs();
        RuntimeEnvironment.getApplication().getSharedPreferences("recorder_preference", Context.MODE_PRIVATE).edit()
                .putString("location_recoder", dir.getPath()).commit();
        short[] samples = new short[3 * 44100];
        for (int i = 0; i < samples.length; i++) {
            // Each sample gets a distinct value (i * 7 truncated to 16 bits), so any offset in the
            // cut shows up in the comparison.
            samples[i] = (short) (i * 7);
        }
        File wav = new File(dir, "voice.wav");
        SoundFile.writeWav(wav, samples, 44100, 1);
        // Gives the media player a 3000 ms duration for this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        RingtoneEditActivity a = Robolectric.buildActivity(RingtoneEditActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse(wav.getPath()))).setup().get();
        // A 3000 ms file becomes a maxPos of 300.
        await(() -> a.maxPos == 300 && a.player != null);
        type(a.startTimeEdit, "0.99");
        assertEquals(99, a.startPos);
        // 0.99 s plus one step gives 1.00.
        a.findViewById(R.id.start_plus).performClick();
        // 9 s lies past the end and is clamped to 300.
        type(a.endTimeEdit, "9");
        assertEquals(300, a.endPos);
        a.endTimeEdit.setText("2.51");
        assertEquals(251, a.endPos);
        // 2.51 minus one step gives 2.50.
        a.findViewById(R.id.end_minus).performClick();
        assertEquals("1.00", a.startTimeEdit.getText().toString());
        assertEquals("2.50", a.endTimeEdit.getText().toString());

        a.findViewById(R.id.save).performClick();
        await(() -> a.saved);
        File cut = new File(dir, "voice_cut.wav");
        // Markers at 1.00 s and 2.50 s cover samples 44100 up to 110250 (2.5 × 44100), written
        // next to the source as voice_cut.wav.
        assertArrayEquals(Arrays.copyOfRange(samples, 44100, 110250),
                SoundFileDecoder.decode(cut.getPath(), null).getSamples());
    }
}
