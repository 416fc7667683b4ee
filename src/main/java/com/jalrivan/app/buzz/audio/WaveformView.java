package com.jalrivan.app.buzz.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrivan.app.buzz.audio.soundfile.SoundFile;

/**
 * Draws the waveform of a {@link SoundFile} for the audio editor: one vertical line a pixel, the
 * selection between {@link #selectionStart} and {@link #selectionEnd} highlighted, the play
 * position as a line, and a time code every few seconds. The view is scrolled by {@link #offset};
 * positions are in pixels at the current zoom level, whose lengths are in {@link #lenByZoomLevel}.
 */
public class WaveformView extends View {

    /** Marks the host of the view (RingdroidEditActivity). */
    public interface WaveformListener {
    }

    private static final double[] ZOOM_FACTORS = {0.5, 1.0, 2.0};

    public SoundFile soundFile;
    public int sampleRate;
    public int samplesPerFrame;
    public int[] lenByZoomLevel;
    public int zoomLevel;
    /** Line heights of the current zoom level at the current view height; null makes onDraw compute them. */
    public int[] cachedHeights;
    public float density = 1.0f;
    /** Paint of the time codes; a text size of 0 makes onDraw size it for {@link #density}. */
    public final Paint timecodePaint = new Paint();
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    public boolean initialized;

    private double[][] valuesByZoomLevel;
    private int playbackPos = -1;
    private WaveformListener listener;
    private final Paint linePaint = new Paint();
    private final Paint selectedLinePaint = new Paint();
    private final Paint playbackPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        linePaint.setColor(Color.GRAY);
        selectedLinePaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        playbackPaint.setColor(Color.WHITE);
        timecodePaint.setColor(Color.WHITE);
        timecodePaint.setAntiAlias(true);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /** Takes the file's frame gains, scaled to 0..1, at every zoom level. */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.sampleRate;
        samplesPerFrame = SoundFile.SAMPLES_PER_FRAME;
        int numFrames = soundFile.numFrames;
        int max = 1;
        for (int gain : soundFile.frameGains) {
            max = Math.max(max, gain);
        }
        double[] base = new double[numFrames];
        for (int i = 0; i < numFrames; i++) {
            base[i] = (double) soundFile.frameGains[i] / max;
        }
        valuesByZoomLevel = new double[ZOOM_FACTORS.length][];
        lenByZoomLevel = new int[ZOOM_FACTORS.length];
        for (int z = 0; z < ZOOM_FACTORS.length; z++) {
            int len = (int) (numFrames * ZOOM_FACTORS[z]);
            double[] values = new double[len];
            for (int i = 0; i < len; i++) {
                values[i] = base[Math.min(numFrames - 1, (int) (i / ZOOM_FACTORS[z]))];
            }
            valuesByZoomLevel[z] = values;
            lenByZoomLevel[z] = len;
        }
        cachedHeights = null;
        initialized = true;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = Math.max(0, Math.min(ZOOM_FACTORS.length - 1, zoomLevel));
        cachedHeights = null;
        invalidate();
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) samplesPerFrame / (sampleRate * ZOOM_FACTORS[zoomLevel]);
    }

    public int secondsToPixels(double seconds) {
        return (int) (ZOOM_FACTORS[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * 1.0 * sampleRate * ZOOM_FACTORS[zoomLevel] / (1000.0 * samplesPerFrame) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * ZOOM_FACTORS[zoomLevel]) + 0.5);
    }

    /** The play position in pixels; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int height = getMeasuredHeight();
        int center = height / 2;
        double[] values = valuesByZoomLevel[zoomLevel];
        if (cachedHeights == null) {
            cachedHeights = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                cachedHeights[i] = (int) (values[i] * (center - 1));
            }
        }
        if (timecodePaint.getTextSize() == 0.0f) {
            timecodePaint.setTextSize(12 * density);
        }
        int width = Math.min(getMeasuredWidth(), cachedHeights.length - offset);
        for (int x = 0; x < width; x++) {
            int i = offset + x;
            Paint paint = i >= selectionStart && i < selectionEnd ? selectedLinePaint : linePaint;
            canvas.drawLine(x, center - cachedHeights[i], x, center + 1 + cachedHeights[i], paint);
            if (i == playbackPos) {
                canvas.drawLine(x, 0, x, height, playbackPaint);
            }
        }
        // A time code every 5 seconds along the top.
        int step = Math.max(1, secondsToPixels(5.0));
        for (int i = offset - offset % step; i < offset + getMeasuredWidth(); i += step) {
            if (i >= offset) {
                int seconds = (int) Math.round(pixelsToSeconds(i));
                String text = seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
                canvas.drawText(text, i - offset + 2, timecodePaint.getTextSize(), timecodePaint);
            }
        }
    }
}
