package app.follow3;

import android.view.View;
import android.widget.TextView;

import b6.r_2;

/**
 * Hides the given TextView as soon as a resource is ready; a failure leaves it visible.
 */
public final class ImageLoadListener implements q6.f_2 {

    public final TextView view;
    
    public ImageLoadListener(TextView view) {
        this.view = view;
    }


    @Override
    public boolean onLoadFailed(r_2 e, Object model, r6.h_2 target, boolean isFirstResource) {
        // Returns false in both callbacks and does nothing else on failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, r6.h_2 target, z5.a_2 dataSource,
                                   boolean isFirstResource) {

        view.setVisibility(View.GONE);
        return false;
    }
};
