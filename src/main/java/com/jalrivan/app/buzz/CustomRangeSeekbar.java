/*
 * Draws two draggable thumb bitmaps over a strip of video frames and shades the strip outside
 * them, keeping for each thumb a pixel position (offsetY) and a 0–100 value (offsetX). onMeasure
 * sizes the track and, on the first pass only, places the thumbs at both ends. onTouchEvent picks
 * a thumb on press, moves and clamps it on drag through setThumbPosition, and reports it on
 * release. All of these share the thumbs vector, trackWidth and thumbWidth, so value conversions
 * only make sense after the first measure.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalrivan.app.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Two-thumb range selector drawn over the video frames; the area outside the selected
 * range is shaded.
 */
public class CustomRangeSeekbar extends View {

    // Listeners
    public ArrayList listeners;

    /**
     * The alpha is set after the color, so 177 replaces any alpha the color resource carried.
     */
    public final Paint shadowPaint;
    public final Paint linePaint;

    /**
     * Index of the dragged thumb, or -1 after a press that hit no thumb; it is still 0 at the
     * first measure, so that callback reports thumb 0.
     */
    public int activeThumb = 0;
    public int frameHeight;
    public float thumbHeight;

    /**
     * Element 0 is the left thumb and element 1 the right, and each element's index equals its
     * place. In each element, left and top hold the bitmap's width and height, offsetY its pixel
     * position, offsetX its value and scale the touch x that a drag step is measured from.
     */
    public Vector<FrameInfo> thumbs;
    public float thumbWidth;
    public float maxValue;

    public boolean needsInit;
    public int measuredWidth;
    /**
     * Measured width minus one thumb width, which is the right thumb's largest position.
     */
    public float trackWidth;
    /**
     * Largest allowed distance between the thumbs, taken by refreshThumbs; it is 0 until
     * refreshThumbs runs.
     */
    public float thumbGap;

    public CustomRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.shadowPaint = new Paint();
        this.linePaint = new Paint();

        Resources r = getResources();

        Vector<FrameInfo> thumbs = new Vector<>();

        for (int i = 0; i < 2; i++) {
            FrameInfo fl = new FrameInfo();
            fl.index = i;


            if (fl.index == 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.newleftvideotrim);
                fl.bitmap = bitmap;
                fl.left = fl.bitmap.getWidth();
                fl.top = fl.bitmap.getHeight();
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.newrightvideotrim);
                fl.bitmap = bitmap;
                fl.left = fl.bitmap.getWidth();
                fl.top = fl.bitmap.getHeight();
            }
            thumbs.add(fl);
        }
        this.thumbs = thumbs;

        // Both sizes come from the left bitmap and serve both thumbs in drawing, hit tests and
        // value conversion.
        thumbWidth = this.thumbs.get(0).left;
        thumbHeight = this.thumbs.get(0).top;
        maxValue = 100f;
        frameHeight =
                getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);

        setFocusable(true);
        setFocusableInTouchMode(true);
        needsInit = true;

        int shadowColor = ContextCompat.getColor(getContext(), R.color.shadow_color);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAlpha(177);

        int reflineColor = ContextCompat.getColor(getContext(), R.color.line_color);

        linePaint.setAntiAlias(true);
        linePaint.setColor(reflineColor);
        linePaint.setAlpha(200);
    }

    /**
     * Adds listener for seek bar
     *
     * @param listener listener to add for seek bar.
     */
    public final void addListener(OnRangeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
    }


    /**
     * Caps the span at thumbGap when a drag widens it. In both calls anchor is the left thumb and
     * neighbor the right, left tells which one moves, and y is the drag step; inward steps return
     * at once. Example: thumbGap 200, left at 100, right at 300, left step -10 gives 300 - 90 =
     * 210 > 200, so the right thumb moves to 290 and gets a new value through setThumbPosition.
     */
    public final void pushNeighbor(FrameInfo anchor, FrameInfo neighbor, float y, boolean left) {
        if (left) {
            if (y >= 0) return;

            if (neighbor.offsetY - (anchor.offsetY + y) > thumbGap) {
                neighbor.offsetY = anchor.offsetY + y + thumbGap;
                setThumbPosition(neighbor.offsetY, 1);
            }
        } else {
            if (y <= 0) return;

            if ((neighbor.offsetY + y) - anchor.offsetY > thumbGap) {
                anchor.offsetY = (neighbor.offsetY + y - thumbGap);
                setThumbPosition(anchor.offsetY, 0);
            }
        }
    }

    /**
     * Makes the current distance the maximum span and reports both values to listeners as
     * releases.
     */
    public final void refreshThumbs() {
        thumbGap = this.thumbs.get(1).offsetY - this.thumbs.get(0).offsetY;

        notifyRangeChanged(this, 0, this.thumbs.get(0).offsetX);
        notifyRangeChanged(this, 1, this.thumbs.get(1).offsetX);
    }

    public final void notifyRangeChanged(CustomRangeSeekbar rSlider, int thumbIndex, float newLeft) {
        if (listeners == null) return;

        for (Object listener : listeners) {
            OnRangeChangeListener obj = (OnRangeChangeListener) listener;
            obj.onThumbReleased(thumbIndex, newLeft);
        }
    }

    /**
     * Sets the thumb position and updates its value.
     *
     * @param value thumb position in pixels.
     */
    public final void setThumbPosition(float value, int index) {
        // The position is stored before the bounds check, so index must be 0 or 1.
        this.thumbs.get(index).offsetY = value;

        if (index < thumbs.size() && !thumbs.isEmpty()) {
            FrameInfo current = this.thumbs.get(index);

            // Pixels become a percentage of trackWidth, then get a thumb-width correction: the
            // left value grows by fx·thumbWidth/trackWidth and the right shrinks by (100 -
            // fx)·thumbWidth/trackWidth. Example with trackWidth 900, thumbWidth 100 and position
            // 450: fx is 50, so the left thumb reports about 55.6 and the right about 44.4. The
            // left thumb at 0 gives 0, and the right thumb at trackWidth gives 100.
            float fx = current.offsetY * 100 / trackWidth;

            if (index == 0) {
                fx = thumbWidth * fx / 100 * 100 / trackWidth + fx;
            } else {
                fx = fx - (100 - fx) * thumbWidth / 100 * 100 / trackWidth;
            }

            current.offsetX = fx;

            if (listeners != null) {
                for (Object listener : listeners) {
                    OnRangeChangeListener obj = (OnRangeChangeListener) listener;
                    obj.onThumbMoved(index, fx);
                }
            }
        }
        this.invalidate();
    }

    /**
     * Places a thumb from a 0–100 value without notifying listeners. Example with trackWidth 900,
     * thumbWidth 100 and value 50: the position is 450, so the left thumb lands at 400 and the
     * right at 500.
     */
    public final void setThumbValue(float v, int index) {
        this.thumbs.get(index).offsetX = v;

        if (index < thumbs.size() && !thumbs.isEmpty()) {
            FrameInfo current = this.thumbs.get(index);

            float value = current.offsetX;
            float position = trackWidth * value / 100;

            current.offsetY = index == 0
                    ? position - value * thumbWidth / 100
                    : position + (100 - value) * thumbWidth / 100;
        }

        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shades are drawn before the bitmaps so the thumbs sit on top. With no padding, the left
        // shade is skipped while the left thumb is at 0, and the right shade while the right thumb
        // is at trackWidth.
        if (!this.thumbs.isEmpty()) {

            for (FrameInfo fl : this.thumbs) {
                if (fl.index == 0) {
                    float left = fl.offsetY + this.getPaddingLeft();
                    if (left > 0) {
                        canvas.drawRect(new Rect((int) thumbWidth, 0, (int) (left + thumbWidth),
                                frameHeight), shadowPaint);
                    }
                } else {
                    float right = fl.offsetY - this.getPaddingRight();
                    if (right < trackWidth) {
                        canvas.drawRect(new Rect((int) right, 0, (int) (measuredWidth - thumbWidth),
                                frameHeight), shadowPaint);
                    }
                }
            }
        }
        if (!this.thumbs.isEmpty()) {
            for (FrameInfo fl : this.thumbs) {
                if (fl.index == 0) {
                    canvas.drawBitmap(fl.bitmap, fl.offsetY + this.getPaddingLeft(), 0, null);
                } else {
                    canvas.drawBitmap(fl.bitmap, fl.offsetY - this.getPaddingRight(), 0, null);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minW = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        // Width takes what the parent allows above the padding plus the suggested minimum; height
        // needs room for one thumb, the frame strip and the padding.
        measuredWidth = resolveSizeAndState(minW, widthMeasureSpec, 1);

        int minH =
                getPaddingBottom() + getPaddingTop() + (int) thumbHeight + frameHeight;
        int measuredHeight = resolveSizeAndState(minH, heightMeasureSpec, 1);

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Recomputed on every measure, while pixel positions are set only on the first, so a later
        // width change leaves the thumbs at their old pixels.
        trackWidth = measuredWidth - thumbWidth;

        // First measure: the left thumb goes to pixel 0 with value 0 and the right thumb to
        // trackWidth with value maxValue, then listeners get one onThumbInitialized.
        if (needsInit) {
            for (int i = 0; i < thumbs.size(); i++) {
                this.thumbs.get(i).offsetX = (float) (maxValue * i);
                this.thumbs.get(i).offsetY = (float) (trackWidth * i);
            }
            int t0 = activeThumb;
            float l0 = this.thumbs.get(t0).offsetX;

            if (listeners != null) {
                for (Object listener : listeners) {
                    OnRangeChangeListener obj = (OnRangeChangeListener) listener;
                    obj.onThumbInitialized(t0, l0);
                }
            }
            needsInit = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {

        float touchX = e.getX();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int t = -1;
                if (!this.thumbs.isEmpty()) {
                    for (int i = 0; i < this.thumbs.size(); i++) {
                        float thumbStart = this.thumbs.get(i).offsetY;
                        float thumbEnd = thumbStart + (thumbWidth);
                        // When both hit areas contain the touch, the loop keeps the later match,
                        // which is the right thumb.
                        if (touchX >= thumbStart && touchX <= thumbEnd) {
                            t = this.thumbs.get(i).index;
                        }
                    }
                }

                activeThumb = t;

                // Returning false on a press declines the gesture, so its later move and up events
                // are not delivered here.
                if (t == -1) {
                    return false;
                }
                FrameInfo fl = this.thumbs.get(t);
                fl.scale = touchX;
                int tOnDown = activeThumb;
                float lOnDown = this.thumbs.get(tOnDown).offsetX;

                if (listeners != null) {
                    for (Object listener : listeners) {
                        OnRangeChangeListener obj = (OnRangeChangeListener) listener;
                        obj.onThumbPressed(tOnDown, lOnDown);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                FrameInfo active1 = this.thumbs.get(activeThumb);
                FrameInfo active2 = this.thumbs.get((activeThumb == 0 ? 1 : 0));

                float currentX = touchX;
                float diff = currentX - active1.scale;

                float newX = active1.offsetY + diff;
                // A left step that would put the thumb's right edge at or past the right thumb
                // stops it just before that thumb, and a step to 0 or below stops it at 0. The
                // right thumb likewise stops one bitmap width after the left thumb, or at
                // trackWidth. Example: right at 500, width 100, left at 350 stepped by +80 gives
                // newX 430, and 530 >= 500, so the left thumb stops at 400.
                if (activeThumb == 0) {
                    if (newX + active1.left >= active2.offsetY) {
                        active1.offsetY = active2.offsetY - active1.left;
                    } else {
                        if (newX <= 0) {
                            active1.offsetY = 0;
                        } else {
                            // The neighbor is pushed before this thumb moves, so pushNeighbor sees
                            // the positions from before the step.
                            pushNeighbor(active1, active2, diff, true);

                            active1.offsetY = active1.offsetY + diff;
                        }
                    }
                } else {
                    if (newX <= active2.offsetY + active2.left) {
                        active1.offsetY = active2.offsetY + active1.left;
                    } else {
                        if (newX >= trackWidth) {
                            active1.offsetY = trackWidth;
                        } else {
                            pushNeighbor(active2, active1, diff, false);

                            active1.offsetY = active1.offsetY + diff;
                        }
                    }
                }
                // scale advances by what the thumb moved, so a thumb held at a limit
                // stays under the finger once the finger comes back.
                active1.scale = currentX - (newX - active1.offsetY);
                setThumbPosition(active1.offsetY, activeThumb);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (activeThumb == -1) {
                    return false;
                }
                FrameInfo currentThumb = this.thumbs.get(activeThumb);
                // Release reports the value that setThumbPosition last computed.
                notifyRangeChanged(this, activeThumb, currentThumb.offsetX);
                break;
            // Cancel and any other action return false and send no release.
            default:
                return false;
        }

        return true;
    }

    /* OnRangeChangeListener */

    /**
     * Interface definition for a callback to be invoked when an internal thumb value changes.
     */
    public interface OnRangeChangeListener {
        /**
         * Called when the thumb values have been initialized.
         *
         * @param thumbIndex Thumb Index
         * @param value      Thumb value
         */
        void onThumbInitialized(int thumbIndex, float value);

        /**
         * Called when the user has finished changing the thumb value.
         *
         * @param thumbIndex Thumb index
         * @param value      Thumb value
         */
        void onThumbReleased(int thumbIndex, float value);

        /**
         * Called when the user has started changing the thumb value.
         *
         * @param thumbIndex Thumb index
         * @param value      Thumb value
         */
        void onThumbPressed(int thumbIndex, float value);

        /**
         * Called when the user has changed the thumb value by moving it.
         *
         * @param thumbIndex Thumb index
         * @param value      Thumb value
         */
        void onThumbMoved(int thumbIndex, float value);
    }

    /**
     * Returns the live vector, so changes made through it reach drawing and touch handling.
     */
    public List<FrameInfo> getThumbs() {
        return this.thumbs;
    }
}
