package app.follow3;

import android.view.View;
import android.widget.TextView;

import b6.r_2;

/**
 * Same behaviour as ImageLoadListener: the view is hidden on success, and failure changes nothing.
 */
public final class ThumbnailListener implements q6.f_2 {
    public final TextView view;

    public ThumbnailListener(TextView view) {
        this.view = view;
    }
    

    @Override
    public boolean onLoadFailed(r_2 e, Object model, r6.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, r6.h_2 target, z5.a_2 dataSource,
                                   boolean isFirstResource) {
        view.setVisibility(View.GONE);
        return false;
    }

}
