/*
 * Glide request listener that hides the given text view once an image load succeeds, and leaves it
 * as it is when the load fails.
 */
package com.jalrivan.app.views.dynamicViews;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class HideViewOnLoadListener implements RequestListener<Drawable> {
    public final TextView view;

    public HideViewOnLoadListener(TextView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its usual failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        // Returning false lets Glide still set the loaded drawable on the target after the view is
        // hidden.
        return false;
    }
}
