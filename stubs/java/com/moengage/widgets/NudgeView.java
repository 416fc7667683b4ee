// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// the slot a screen keeps for MoEngage nudges. No nudges are served here, so it stays empty.
package com.moengage.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NudgeView extends FrameLayout {

    private Activity activity;

    public NudgeView(Context context) {
        super(context);
    }

    public NudgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NudgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds the view to the screen it shows nudges on. */
    public void initialiseNudgeView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
