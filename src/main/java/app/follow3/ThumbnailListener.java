/*
 * Glide listener that makes a text view GONE as soon as its image is ready, typically so the image
 * shows in its place. Returning false from both callbacks lets Glide carry on with its own
 * handling of the resource or the error.
 */
package app.follow3;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThumbnailListener implements RequestListener {
    public final TextView view;

    public ThumbnailListener(TextView view) {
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

}
