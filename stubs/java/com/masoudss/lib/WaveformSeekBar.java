// Stand-in for WaveformSeekBar's com.masoudss.lib.WaveformSeekBar (com.github.massoudss:
// waveformSeekBar, JitPack only, not served): a plain view that draws the sample as bars.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dark grey bar per sample, each 70% of its slot wide, scaled against the largest sample
 * (at least 1) and centred vertically.
 */
public class WaveformSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] sample = new int[0];

    public WaveformSeekBar(Context context) {
        super(context);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSample(int[] sample) {
        this.sample = sample;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sample.length == 0) return;
        paint.setColor(Color.DKGRAY);
        int max = 1;
        for (int value : sample) max = Math.max(max, value);
        float barWidth = (float) getWidth() / sample.length;
        float height = getHeight();
        for (int i = 0; i < sample.length; i++) {
            float barHeight = height * sample[i] / max;
            float left = i * barWidth;
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth * 0.7f, (height + barHeight) / 2, paint);
        }
    }
}
