/*
 * Background job that renders one voice style into a WAV file, decoding the source first when
 * needed, then reports the outcome to the activity on the UI thread. It also acts as the decoder's
 * progress listener.
 */
package com.androidrocker.voicechanger;

import java.io.File;

import maker.SoundFile;
import maker.SoundFileDecoder;
import maker.SoundFileProgressListener;

class EffectRenderRunnable implements Runnable, SoundFileProgressListener {
    final ResultActivity activity;
    final int style;
    final File out;
    final boolean preview;

    EffectRenderRunnable(ResultActivity activity, int style, File out, boolean preview) {
        this.activity = activity;
        this.style = style;
        this.out = out;
        this.preview = preview;
    }

    /**
     * Ignores the fraction and answers true to every report.
     */
    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            // The decoded file is cached on the activity, so only the first render decodes and
            // later styles reuse its samples.
            if (activity.soundFile == null) {
                activity.soundFile = SoundFileDecoder.decode(activity.filePath, this);
            }
            SoundFile sound = activity.soundFile;
            short[] samples = VoiceEffects.apply(style, sound.getSamples(), sound.getSampleRate(), sound.getChannels());
            SoundFile.writeWav(out, samples, sound.getSampleRate(), sound.getChannels());
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so that a failed render still lets ResultActivity.render start
            // the next one.
            ResultActivity.libIsRunning = false;
        }
        // Posted after the try, so the activity hears back on success and failure alike; ok stays
        // false if any step threw.
        activity.runOnUiThread(new RenderDoneRunnable(activity, style, out, preview, ok));
    }
}
