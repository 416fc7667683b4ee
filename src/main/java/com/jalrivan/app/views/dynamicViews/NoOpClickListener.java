/*
 * Click listener that ignores every click; its int constructor argument is not used.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(int i) { }

    @Override
    public final void onClick(View v) { }
}
