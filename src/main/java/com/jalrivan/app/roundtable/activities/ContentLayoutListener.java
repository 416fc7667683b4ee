/*
 * Global layout listener for an activity's content view that removes itself from the view's tree
 * observer on the first layout pass, so it acts only once.
 */
package com.jalrivan.app.roundtable.activities;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseActivity activity;
    public final View contentView;

    public ContentLayoutListener(BaseActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this);
    }
}
