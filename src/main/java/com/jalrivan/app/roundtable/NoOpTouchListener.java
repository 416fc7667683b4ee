package com.jalrivan.app.roundtable;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for no-operation.
 */
public final class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int typeIndex = RtTypeActivity.typeIndex;
        return false; // Do nothing on touch
    }
}
