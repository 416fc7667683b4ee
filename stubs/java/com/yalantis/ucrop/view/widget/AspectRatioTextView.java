// Stand-in for uCrop (com.github.yalantis:ucrop), not served by the registry: a plain working view.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.yalantis.ucrop.model.AspectRatio;
import java.util.Locale;

/** Shows an aspect ratio ("3:4") that a second tap turns around ("4:3"). */
public class AspectRatioTextView extends TextView {
    private float aspectRatio;
    private String aspectRatioTitle;
    private float aspectRatioX;
    private float aspectRatioY;

    public AspectRatioTextView(Context context) {
        super(context);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatioTitle = ratio.getAspectRatioTitle();
        aspectRatioX = ratio.getAspectRatioX();
        aspectRatioY = ratio.getAspectRatioY();
        aspectRatio = aspectRatioX == 0 || aspectRatioY == 0 ? 0 : aspectRatioX / aspectRatioY;
        setTitle();
    }

    /** The ratio shown; with toggleRatio its sides are swapped first (a free ratio, 0, stays). */
    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio && aspectRatio != 0) {
            float x = aspectRatioX;
            aspectRatioX = aspectRatioY;
            aspectRatioY = x;
            aspectRatio = aspectRatioX / aspectRatioY;
            setTitle();
        }
        return aspectRatio;
    }

    private void setTitle() {
        if (aspectRatioTitle != null && !aspectRatioTitle.isEmpty()) {
            setText(aspectRatioTitle);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) aspectRatioX, (int) aspectRatioY));
        }
    }
}
