// Stand-in for the WaveformView library (com.newventuresoftware.waveform), not served by any registry: draws the latest samples as a line.
package com.newventuresoftware.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private short[] samples;

    public WaveformView(Context context) {
        this(context, null, 0);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setSamples(short[] samples) {
        this.samples = samples;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (samples == null || samples.length < 2 || width == 0) {
            return;
        }
        float middle = getHeight() / 2f;
        float[] lines = new float[(width - 1) * 4];
        float lastY = middle;
        for (int x = 0; x < width; x++) {
            float y = middle - samples[x * (samples.length - 1) / Math.max(width - 1, 1)] * middle / 32768f;
            if (x > 0) {
                int i = (x - 1) * 4;
                lines[i] = x - 1;
                lines[i + 1] = lastY;
                lines[i + 2] = x;
                lines[i + 3] = y;
            }
            lastY = y;
        }
        canvas.drawLines(lines, paint);
    }
}
