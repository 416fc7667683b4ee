// Stand-in for uCrop (com.github.yalantis:ucrop), not served by the registry: a plain working view.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A wheel dragged sideways; it reports the start, each step and the end of a drag. */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private ScrollingListener scrollingListener;
    private float lastTouchedX;
    private float totalScrollDistance;

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * This stub paints no wheel and asks for no redraw while dragged, unlike uCrop's view, which
     * draws its tick lines and redraws them as the drag moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - lastTouchedX;
                if (distance != 0) {
                    lastTouchedX = event.getX();
                    totalScrollDistance -= distance;
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(-distance, totalScrollDistance);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
