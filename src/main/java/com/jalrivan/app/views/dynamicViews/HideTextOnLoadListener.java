/*
 * Glide request listener that hides a given TextView once the image is ready, so text shown in
 * place of the image disappears when the image arrives. On failure the text is left as it is.
 */
package com.jalrivan.app.views.dynamicViews;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class HideTextOnLoadListener implements RequestListener {
    public final TextView textView;
    public HideTextOnLoadListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        textView.setVisibility(View.GONE);
        // Returning false lets Glide still set the resource on the target view.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves Glide's normal failure handling in place.
        return false;
    }
}
