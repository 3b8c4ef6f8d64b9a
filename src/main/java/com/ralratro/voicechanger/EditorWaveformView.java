/*
 * Reduces a SoundFile to a table of peaks once. For each rebuild it turns the visible part of that
 * table into one value per screen column for the parent WaveformView, and it paints the selection
 * and playback marks on top. Zoom level L spreads 1/2^L of the file across the width, starting at
 * offset. setParameters, setZoomLevel and size changes all go through update, which rebuilds the
 * columns only when offset, zoom or width differs from the last build.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.newventuresoftware.waveform.WaveformView;

import maker.SoundFile;

// The editor's waveform. Positions ("pixels") are hundredths of a second; zoom level 0 fits the whole file.
public class EditorWaveformView extends WaveformView {
    static final int PER_SECOND = 100;
    static final int MAX_ZOOM = 8;

    private final Paint paint = new Paint();
    /**
     * Holds the loudest absolute sample for each position; it stays empty until setSoundFile.
     */
    private short[] peaks = new short[0];
    /**
     * sampleRate starts at 1 so conversions made before a file is set do not divide by zero;
     * playback -1 hides the play line.
     */
    private int numFrames, sampleRate = 1, zoomLevel, start, end, offset, playback = -1;
    private int drawnOffset = -1, drawnZoom = -1, drawnWidth = -1;
    private float heightScale = 1f, lineWidth = 2f;

    public EditorWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSoundFile(SoundFile soundFile) {
        short[] samples = soundFile.getSamples();
        int channels = soundFile.getChannels();
        numFrames = soundFile.getNumFrames();
        sampleRate = soundFile.getSampleRate();
        // The last frame's floored position never exceeds the rounded total, so getMaxPos + 1
        // slots hold every index. Example: 66150 frames at 44100 Hz give maxPos 150, and the last
        // frame maps to 149.
        peaks = new short[getMaxPos() + 1];
        for (int i = 0; i < samples.length; i++) {
            // The long cast keeps frame*100 from overflowing on long files. At 44100 Hz frames 0
            // to 440 map to 0 and frame 441 maps to 1.
            int p = (int) ((long) (i / channels) * PER_SECOND / sampleRate);
            // The cap matters for -32768, whose absolute value, 32768, would wrap to -32768 as a
            // short.
            peaks[p] = (short) Math.max(peaks[p], Math.min(32767, Math.abs(samples[i])));
        }
        zoomLevel = 0;
        offset = 0;
        drawnWidth = -1;
    }

    int secondsToPixels(double seconds) {
        return (int) Math.round(seconds * PER_SECOND);
    }

    double pixelsToSeconds(int pos) {
        return (double) pos / PER_SECOND;
    }

    int pixelsToMillisecs(int pos) {
        // 1000 / PER_SECOND is 10, so position 250 is 2500 ms; the inverse truncates, so 2509 ms
        // gives 250.
        return pos * (1000 / PER_SECOND);
    }

    int millisecsToPixels(int ms) {
        return ms / (1000 / PER_SECOND);
    }

    int pixelsToFrames(int pos) {
        return (int) Math.round((double) pos * sampleRate / PER_SECOND);
    }

    int getMaxPos() {
        return secondsToPixels((double) numFrames / sampleRate);
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    int getOffset() {
        return offset;
    }

    int getZoomLevel() {
        return zoomLevel;
    }

    int visiblePositions() {
        return getWidth() == 0 ? getMaxPos() : (int) (getWidth() / scale());
    }

    int toX(int pos) {
        return Math.round((pos - offset) * scale());
    }

    void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        update();
    }

    void setPlayback(int pos) {
        playback = pos;
        invalidate();
    }

    void setZoomLevel(int level) {
        zoomLevel = Math.max(0, Math.min(MAX_ZOOM, level));
        // Keeps the view from running past the end; a file shorter than the view keeps offset 0.
        offset = Math.max(0, Math.min(offset, getMaxPos() - visiblePositions()));
        update();
    }

    // zooms in so that the selection fills the view
    void zoomToSelection() {
        int len = Math.max(1, end - start);
        int level = 0;
        // Picks the deepest level whose span, maxPos >> level, still covers the selection.
        // Example: maxPos 1000 and a selection of 200 give level 2, which shows 250 positions.
        while (level < MAX_ZOOM && (getMaxPos() >> (level + 1)) >= len) {
            level++;
        }
        offset = start;
        setZoomLevel(level);
    }

    void resetZoom() {
        offset = 0;
        setZoomLevel(0);
    }

    /**
     * Scales heights so the loudest peak reaches full height: a file peaking at 8192 gets a factor
     * of about 4.
     */
    void recomputeHeights(float density) {
        int max = 1;
        for (short p : peaks) {
            max = Math.max(max, p);
        }
        heightScale = 32767f / max;
        lineWidth = 2 * density;
        drawnWidth = -1;
        update();
    }

    private float scale() {
        // Pixels per position. Example: 1080 px wide, maxPos 540 and zoom 1 give 4 px per
        // position.
        return getWidth() * (float) (1 << zoomLevel) / Math.max(1, getMaxPos());
    }

    // hands the drawing one peak per screen column, alternately up and down
    private void update() {
        int width = getWidth();
        if (width > 0 && (offset != drawnOffset || zoomLevel != drawnZoom || width != drawnWidth)) {
            drawnOffset = offset;
            drawnZoom = zoomLevel;
            drawnWidth = width;
            float scale = scale();
            short[] columns = new short[width];
            for (int x = 0; x < width; x++) {
                // Each column covers at least one position up to where the next column starts.
                // Zoomed-in columns therefore repeat a peak, and zoomed-out columns take the
                // maximum of several.
                int from = offset + (int) (x / scale);
                int to = Math.max(from + 1, offset + (int) ((x + 1) / scale));
                int v = 0;
                for (int p = from; p < to && p < peaks.length; p++) {
                    v = Math.max(v, peaks[p]);
                }
                v = Math.min(32767, (int) (v * heightScale));
                columns[x] = (short) ((x & 1) == 0 ? v : -v);
            }
            setSamples(columns);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        paint.setStrokeWidth(lineWidth);
        paint.setColor(0x442196F3);
        // Positions map through toX, so parts of the selection outside the visible range are drawn
        // off the canvas.
        canvas.drawRect(toX(start), 0, toX(end), h, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawLine(toX(start), 0, toX(start), h, paint);
        canvas.drawLine(toX(end), 0, toX(end), h, paint);
        if (playback >= 0) {
            paint.setColor(Color.RED);
            canvas.drawLine(toX(playback), 0, toX(playback), h, paint);
        }
    }
}
