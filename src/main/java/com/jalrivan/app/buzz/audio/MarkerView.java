/*
 * Edits the selection held in a RingdroidEditActivity by writing that activity's startPos and
 * endPos fields directly, then calling updateDisplay. D-pad left and right shift the marker by a
 * step that grows with key repeats. A touch drag moves the marker by its offset from touch down
 * and caps the selection at 150 pixelsToSeconds units. Key-up and touch-up end the gesture and
 * recenter the view. Gesture state lives partly here (keyRepeatCount) and partly in the activity
 * (touchStart, the touch-down positions, isCentering, scrollLocked). setListener must be called
 * before touch input, since the touch handlers use listener without checking it.
 */
package com.jalrivan.app.buzz.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrivan.app.buzz.RingdroidEditActivity;

/**
 * A focusable marker handle that moves the start or end of the selection
 * in RingdroidEditActivity by key presses or touch drags.
 */

public class MarkerView extends AppCompatImageView {

    /**
     * Counts onKeyDown calls since the last onKeyUp and sets the key step size; onKeyUp resets it
     * to 0.
     */
    public int keyRepeatCount;
    /**
     * Cast to RingdroidEditActivity at every use, so any other implementation fails with
     * ClassCastException.
     */
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Focus is needed for D-pad key events to reach onKeyDown, and gaining it triggers
        // scrollToMarker in onFocusChanged.
        setFocusable(true);
        keyRepeatCount = 0;
        listener = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onFocusChanged(boolean hasFocus, int i2, Rect rect) {
        // Only gaining focus scrolls the activity to this marker; losing focus just passes through
        // to super.
        if (hasFocus) {
            MarkerListener markerListener = this.listener;
            if (markerListener != null) {
                ((RingdroidEditActivity) markerListener).scrollToMarker(this);
            }
        }
        super.onFocusChanged(hasFocus, i2, rect);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The count rises before use, so the step is sqrt(n/2 + 1) truncated: n=1 gives 1, n=6
        // gives 2, n=16 gives 3, n=30 gives 4.
        int i2 = this.keyRepeatCount + 1;
        this.keyRepeatCount = i2;
        // Step size grows while the key is held down
        int sqrt = (int) Math.sqrt(((double) i2) / 2.0d + ((double) 1));
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            // 21, 22 and 23 are KeyEvent.KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT and
            // KEYCODE_DPAD_CENTER.
            if (keyCode == 21) {
                RingdroidEditActivity ringdroidEditActivity = (RingdroidEditActivity) markerListener;
                // isCentering stays true while a key is held and is cleared in onKeyUp.
                ringdroidEditActivity.isCentering = true;
                if (this == ringdroidEditActivity.startMarker) {
                    int i3 = ringdroidEditActivity.startPos;
                    ringdroidEditActivity.startPos = ringdroidEditActivity.clampToWidth(i3 - sqrt);
                    // End moves back by the distance start actually moved after clamping, so the
                    // selection slides without changing length; for example, start 10, end 40 and
                    // step 3 give 7 and 37.
                    ringdroidEditActivity.endPos = ringdroidEditActivity.clampToWidth(ringdroidEditActivity.endPos - (i3 - ringdroidEditActivity.startPos));
                    // Centers the view on the moved marker: the target offset is its position
                    // minus half the visible width.
                    ringdroidEditActivity.setTargetOffset(ringdroidEditActivity.startPos - (ringdroidEditActivity.visibleWidth / 2));
                    ringdroidEditActivity.updateDisplay();
                }
                if (this == ringdroidEditActivity.endMarker) {
                    // When both markers sit together, both move left, so end never ends up before
                    // start.
                    if (ringdroidEditActivity.endPos == ringdroidEditActivity.startPos) {
                        int clampToWidth = ringdroidEditActivity.clampToWidth(ringdroidEditActivity.startPos - sqrt);
                        ringdroidEditActivity.endPos = clampToWidth;
                        ringdroidEditActivity.startPos = clampToWidth;
                    } else {
                        ringdroidEditActivity.endPos = ringdroidEditActivity.clampToWidth(ringdroidEditActivity.endPos - sqrt);
                    }
                    ringdroidEditActivity.setTargetOffset(ringdroidEditActivity.endPos - (ringdroidEditActivity.visibleWidth / 2));
                    ringdroidEditActivity.updateDisplay();
                }
                ringdroidEditActivity.updateDisplay();
                return true;
            } else if (keyCode == 22) {
                RingdroidEditActivity ringdroidEditActivity2 = (RingdroidEditActivity) markerListener;
                ringdroidEditActivity2.isCentering = true;
                if (this == ringdroidEditActivity2.startMarker) {
                    int i4 = ringdroidEditActivity2.startPos;
                    ringdroidEditActivity2.startPos = i4 + sqrt;
                    // Moving right only needs an upper bound, so totalWidth caps the value
                    // directly.
                    if (ringdroidEditActivity2.startPos > ringdroidEditActivity2.totalWidth) {
                        ringdroidEditActivity2.startPos = ringdroidEditActivity2.totalWidth;
                    }
                    // End follows by start's actual move after capping; for example, totalWidth
                    // 500, start 498, end 499 and step 3 give start 500, a move of 2, and end 501
                    // capped to 500.
                    ringdroidEditActivity2.endPos += ringdroidEditActivity2.startPos - i4;
                    if (ringdroidEditActivity2.endPos > ringdroidEditActivity2.totalWidth) {
                        ringdroidEditActivity2.endPos = ringdroidEditActivity2.totalWidth;
                    }
                    ringdroidEditActivity2.setTargetOffset(ringdroidEditActivity2.startPos - (ringdroidEditActivity2.visibleWidth / 2));
                    ringdroidEditActivity2.updateDisplay();
                }
                if (this == ringdroidEditActivity2.endMarker) {
                    ringdroidEditActivity2.endPos += sqrt;
                    if (ringdroidEditActivity2.endPos > ringdroidEditActivity2.totalWidth) {
                        ringdroidEditActivity2.endPos = ringdroidEditActivity2.totalWidth;
                    }
                    ringdroidEditActivity2.setTargetOffset(ringdroidEditActivity2.endPos - (ringdroidEditActivity2.visibleWidth / 2));
                    ringdroidEditActivity2.updateDisplay();
                }
                ringdroidEditActivity2.updateDisplay();
                return true;
            } else if (keyCode == 23) {
                // The center key is consumed so it does nothing else while a marker has focus.
                return true;
            }
        }
        // Any other key, or no listener, falls back to the default key handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int i2, KeyEvent keyEvent) {
        // Resetting here makes the next press start again at step 1.
        this.keyRepeatCount = 0;
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            RingdroidEditActivity ringdroidEditActivity = (RingdroidEditActivity) markerListener;
            ringdroidEditActivity.isCentering = false;
            ringdroidEditActivity.updateDisplay();
        }
        return super.onKeyUp(i2, keyEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // requestFocus triggers onFocusChanged, which scrolls the activity to this marker when
            // it gains focus.
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                MarkerListener markerListener = this.listener;
                float rawX = motionEvent.getRawX();
                RingdroidEditActivity ringdroidEditActivity = (RingdroidEditActivity) markerListener;
                // touchInitialStartPos keeps startPos and touchInitialEndPos keeps endPos as they were at touch down;
                // moves are offsets from these. scrollLocked stays set until ACTION_UP.
                ringdroidEditActivity.scrollLocked = true;
                // Raw screen X is used because the marker view itself moves during the drag, which
                // would shift view-relative coordinates.
                ringdroidEditActivity.touchStart = rawX;
                ringdroidEditActivity.touchInitialStartPos = ringdroidEditActivity.startPos;
                ringdroidEditActivity.touchInitialEndPos = ringdroidEditActivity.endPos;
                return true;
            case MotionEvent.ACTION_MOVE:
                MarkerListener markerListener2 = this.listener;
                float rawX2 = motionEvent.getRawX();
                RingdroidEditActivity ringdroidEditActivity2 = (RingdroidEditActivity) markerListener2;
                // Pixels moved since touch down; positions are always rebuilt from the touch-down
                // values, so the drag does not build up rounding drift.
                float dragDelta = rawX2 - ringdroidEditActivity2.touchStart;
                // Only the dragged marker's pixel shifts by the delta; the other stays at its
                // touch-down position, so the length tested below is the new selection length.
                if (this == ringdroidEditActivity2.startMarker) {
                    // Get the start and end positions in pixels
                    int startPixel = (int) (ringdroidEditActivity2.touchInitialStartPos + dragDelta); // Current start marker position
                    int endPixel = ringdroidEditActivity2.touchInitialEndPos; // Current end marker position

                    // Convert pixel positions to time
                    int startTime = (int) Math.round(ringdroidEditActivity2.waveform.pixelsToSeconds(ringdroidEditActivity2.clampToWidth(startPixel)));
                    // Times come from clamped pixels and are rounded to whole units before the
                    // length test.
                    int endTime = (int) Math.round(ringdroidEditActivity2.waveform.pixelsToSeconds(ringdroidEditActivity2.clampToWidth(endPixel)));

                    // Limit the selection length to 150
                    if (endTime - startTime > 150) {
                        // Above 150 in pixelsToSeconds units, the end is pulled to start plus 150 so
                        // the selection does not grow past that.
                        ringdroidEditActivity2.startPos = ringdroidEditActivity2.clampToWidth((int) (ringdroidEditActivity2.touchInitialStartPos + dragDelta));
                        ringdroidEditActivity2.endPos = ringdroidEditActivity2.waveform.secondsToPixels(startTime + 150);
                    } else {
                        ringdroidEditActivity2.startPos = ringdroidEditActivity2.clampToWidth((int) (ringdroidEditActivity2.touchInitialStartPos + dragDelta));
                    }

                    // Start dragged past end is pinned to it, giving a zero-length selection.
                    if (ringdroidEditActivity2.startPos > ringdroidEditActivity2.endPos) {
                        ringdroidEditActivity2.startPos = ringdroidEditActivity2.endPos;
                    }
                } else {
                    // Start stays at its touch-down pixel while end follows the drag.
                    ringdroidEditActivity2.endPos = ringdroidEditActivity2.clampToWidth((int) (ringdroidEditActivity2.touchInitialEndPos + dragDelta));
                    // Get the start and end positions in pixels
                    int startPixel = ringdroidEditActivity2.touchInitialStartPos; // Current start marker position
                    int endPixel = (int) (ringdroidEditActivity2.touchInitialEndPos + dragDelta); // Current end marker position

                    // Convert pixel positions to time
                    int startTime = (int) Math.round(ringdroidEditActivity2.waveform.pixelsToSeconds(ringdroidEditActivity2.clampToWidth(startPixel)));
                    int endTime = (int) Math.round(ringdroidEditActivity2.waveform.pixelsToSeconds(ringdroidEditActivity2.clampToWidth(endPixel)));

                    // Limit the selection length to 150
                    if (endTime - startTime >= 150) {
                        ringdroidEditActivity2.endPos = ringdroidEditActivity2.clampToWidth((int) (ringdroidEditActivity2.touchInitialEndPos + dragDelta));
                        ringdroidEditActivity2.startPos = ringdroidEditActivity2.waveform.secondsToPixels(endTime - 150);
                    } else {
                        ringdroidEditActivity2.endPos = ringdroidEditActivity2.clampToWidth((int) (ringdroidEditActivity2.touchInitialEndPos + dragDelta));
                    }

                    // End dragged before start is pinned to it.
                    if (ringdroidEditActivity2.endPos < ringdroidEditActivity2.startPos) {
                        ringdroidEditActivity2.endPos = ringdroidEditActivity2.startPos;
                    }
                }
                // Redraws once per move event after both positions are settled.
                ringdroidEditActivity2.updateDisplay();
                return true;
            case MotionEvent.ACTION_UP:
                RingdroidEditActivity ringdroidEditActivity3 = (RingdroidEditActivity) this.listener;
                // Releases the scroll lock taken at touch down.
                ringdroidEditActivity3.scrollLocked = false;
                if (this == ringdroidEditActivity3.startMarker) {
                    // On release the view recenters on whichever marker was dragged, using half
                    // the visible width as the offset.
                    ringdroidEditActivity3.setTargetOffset(ringdroidEditActivity3.startPos - (ringdroidEditActivity3.visibleWidth / 2));
                    ringdroidEditActivity3.updateDisplay();
                } else {
                    ringdroidEditActivity3.setTargetOffset(ringdroidEditActivity3.endPos - (ringdroidEditActivity3.visibleWidth / 2));
                    ringdroidEditActivity3.updateDisplay();
                }
                return true;
        }
        // Other actions are not consumed.
        return false;
    }

    /**
     * Listener for this MarkerView; implemented by RingdroidEditActivity.
     */
    public interface MarkerListener {

    }

    /**
     * Must be set before the view gets touch input, and must be a RingdroidEditActivity.
     */
    public void setListener(MarkerListener markerListener) {
        this.listener = markerListener;
    }

}
