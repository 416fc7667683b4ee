/*
 * Glide request listener that hides a text view once an image resource is ready and leaves it as
 * it is when loading fails. Both callbacks return false, so Glide still puts the resource on the
 * target or handles the failure itself.
 */
package app.follow3;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener {

    public final TextView view;
    
    public ImageLoadListener(TextView view) {
        this.view = view;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                   boolean isFirstResource) {

        view.setVisibility(View.GONE);
        return false;
    }
};
