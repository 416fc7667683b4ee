package com.jalrivan.app.buzz;

import android.view.View;

/**
 * Holds no state, so one instance can serve any number of views.
 */
public final class BuzzLongClickListener2 implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        // Consumes the long click without further action.
        return true;
    }
}
