package com.androidrocker.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mil.kt.pr.R;

import java.io.File;

import maker.SoundFile;
import maker.SoundFileDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Mono sine of amplitude 10000, about a third of 16-bit full scale.
     */
    static short[] tone(double hz, int rate, int frames) {
        short[] s = new short[frames];
        for (int i = 0; i < frames; i++) {
            s[i] = (short) (10000 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return s;
    }

    /**
     * Estimates pitch from sign changes of the first channel, two per cycle. A 0.5 s sine at 880
     * Hz gives about 880 crossings, and 880 * 22050 / 2 / 11025 = 880.
     */
    static double frequency(short[] s, int channels, int rate) {
        int crossings = 0, frames = s.length / channels;
        for (int i = 1; i < frames; i++) {
            if ((s[(i - 1) * channels] < 0) != (s[i * channels] < 0)) {
                crossings++;
            }
        }
        return crossings * rate / 2.0 / frames;
    }

    ImageView button(RecyclerView list, int row, int id) {
        // Idling the main looper lets the list lay out its rows first; a row that is not laid out
        // gives a null holder.
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    void finishRender() throws Exception {
        // Rendering runs on ResultActivity.mThread. Joining it and then idling the looper lets the
        // posted UI updates run before the asserts.
        ResultActivity.mThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewsAndSavesAStyle() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("rec");
        File input = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tone.wav");
        // Half a second of 440 Hz, mono, at 22050 Hz.
        SoundFile.writeWav(input, tone(440, 22050, 11025), 22050, 1);
        RuntimeEnvironment.getApplication().getSharedPreferences("recorder_preference", Context.MODE_PRIVATE).edit()
                .putString("location_recoder", dir.getAbsolutePath()).commit();
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("filePath", input.getAbsolutePath());
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_style);
        assertEquals(31, list.getAdapter().getItemCount());

        button(list, 2, R.id.image_play).performClick();
        finishRender();
        File preview = new File(activity.getCacheDir(), ResultActivity.TOH_TEST_SAVE + ".wav");
        // Longer than the 44-byte WAV header, so some audio was written.
        assertTrue(preview.length() > 44);
        assertEquals(R.drawable.ic_pause,
                shadowOf(button(list, 2, R.id.image_play).getDrawable()).getCreatedFromResId());
        button(list, 2, R.id.image_play).performClick();
        assertEquals(R.drawable.ic_play,
                shadowOf(button(list, 2, R.id.image_play).getDrawable()).getCreatedFromResId());

        button(list, 2, R.id.image_save).performClick();
        finishRender();
        File saved = new File(dir, "tone_Chipmunk.wav");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getName()));
        SoundFile out = SoundFileDecoder.decode(saved.getAbsolutePath(), p -> true);
        // Row 2 is saved as tone_Chipmunk and must double the pitch: 880 Hz within 30 Hz.
        assertEquals(880, frequency(out.getSamples(), 1, out.getSampleRate()), 30);
    }
}
