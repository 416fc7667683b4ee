/*
 * Binds an upload animation layout whose ConstraintLayout root holds a Lottie animation view. bind
 * finds the animation by id, and when it is absent it throws with the view's resource name.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrivan.app.R;

/** View binding of layout_upload_animation: the upload animation shown over a media slot. */
public final class LayoutUploadAnimationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clUploadMedia;

    @NonNull
    public final LottieAnimationView lottieUploadMedia;

    private LayoutUploadAnimationBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView lottieUploadMedia) {
        this.rootView = rootView;
        // clUploadMedia is never looked up: it is the root itself, so clUploadMedia and getRoot()
        // return the same object.
        this.clUploadMedia = rootView;
        this.lottieUploadMedia = lottieUploadMedia;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUploadAnimationBinding bind(@NonNull View rootView) {
        LottieAnimationView lottieUploadMedia = ViewBindings.findChildViewById(rootView, R.id.lottieUploadMedia);
        if (lottieUploadMedia == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.lottieUploadMedia)));
        }
        // The root must be a ConstraintLayout; a view of any other type fails this cast.
        return new LayoutUploadAnimationBinding((ConstraintLayout) rootView, lottieUploadMedia);
    }
}
