package com.jalrivan.app.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Maps the device orientation angle to an orientation value and reports it
 * through {@link #onRotationChanged(int)}.
 */
public abstract class ScreenOrientationListener extends OrientationEventListener {

    private int lastScreenOrientation = Integer.MIN_VALUE;

    @Override
    public void enable() {
        lastScreenOrientation = Integer.MIN_VALUE;
        super.enable();
    }

    /**
     * Constructor of the concrete implementation of this class
     * @param context Android system context
     */
    public ScreenOrientationListener(Context context) {
        super(context);
    }

    /**
     * Callback receiving the orientation value computed from the device angle.
     * @param screenOrientation 6 near 90 or 270 degrees, 1 near 0 degrees, otherwise -1
     */
    public abstract void onRotationChanged(int screenOrientation);

    @Override
    public final void onOrientationChanged(int orientation) {
        // Near 90° or 270° maps to 6, near 0° to 1, anything else to -1
        int screenOrientation = 1;
        // Windows are 85–95 and 265–275 degrees for 6 and 0–10 for 1; everything else, including
        // 350–359 and the unknown value -1, gives -1.
        if (orientation >= 85 && orientation < 96 || orientation >= 265 && orientation < 276) {
            screenOrientation = 6;
        } else if (!(orientation >= 0 && orientation < 11)) {
            screenOrientation = -1;
        }
        if (screenOrientation != lastScreenOrientation) {
            lastScreenOrientation = screenOrientation;
            onRotationChanged(screenOrientation);
        }
    }
}
