/*
 * Carries a render's style, output file, preview flag and success back to
 * ResultActivity.onRenderDone; EffectRenderRunnable posts it with runOnUiThread so the result is
 * handled on the UI thread.
 */
package com.androidrocker.voicechanger;

import java.io.File;

class RenderDoneRunnable implements Runnable {
    final ResultActivity activity;
    final int style;
    final File out;
    final boolean preview;
    final boolean ok;

    RenderDoneRunnable(ResultActivity activity, int style, File out, boolean preview, boolean ok) {
        this.activity = activity;
        this.style = style;
        this.out = out;
        this.preview = preview;
        this.ok = ok;
    }

    @Override
    public void run() {
        activity.onRenderDone(style, out, preview, ok);
    }
}
