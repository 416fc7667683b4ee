/*
 * Binds the slot of an uploaded recording: a FrameLayout with an edit icon, placeholder and
 * preview layouts, a StyledPlayerView and an embedded upload animation. bind looks the five
 * children up by id in order, stops at the first missing one and throws with that view's resource
 * name. On success it also binds the nested animation layout and passes that binding to the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

/** View binding of layout_rt_recorded_video: the uploaded recording slot of a recorded round table. */
public final class LayoutRtRecordedVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivRecVideoEdit;

    @NonNull
    public final LinearLayout llRecPlaceholder;

    @NonNull
    public final LinearLayout llRecPreview;

    @NonNull
    public final StyledPlayerView recPlayerView;

    /** recPlayerView under its second name. */
    @NonNull
    public final StyledPlayerView playerView;

    /**
     * A nested binding, not a View, built from the included layout's root by
     * LayoutUploadAnimationBinding.bind.
     */
    @NonNull
    public final LayoutUploadAnimationBinding uploadAnimationRec;

    private LayoutRtRecordedVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRecVideoEdit,
            @NonNull LinearLayout llRecPlaceholder, @NonNull LinearLayout llRecPreview,
            @NonNull StyledPlayerView recPlayerView, @NonNull LayoutUploadAnimationBinding uploadAnimationRec) {
        this.rootView = rootView;
        this.ivRecVideoEdit = ivRecVideoEdit;
        this.llRecPlaceholder = llRecPlaceholder;
        this.llRecPreview = llRecPreview;
        this.recPlayerView = recPlayerView;
        // Both fields point to one object, so attaching a player or changing visibility through
        // either name affects the same view.
        this.playerView = recPlayerView;
        this.uploadAnimationRec = uploadAnimationRec;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRtRecordedVideoBinding bind(@NonNull View rootView) {
        int id = R.id.ivRecVideoEdit;
        ImageView ivRecVideoEdit = ViewBindings.findChildViewById(rootView, id);
        if (ivRecVideoEdit != null) {
            id = R.id.llRecPlaceholder;
            LinearLayout llRecPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (llRecPlaceholder != null) {
                id = R.id.llRecPreview;
                LinearLayout llRecPreview = ViewBindings.findChildViewById(rootView, id);
                if (llRecPreview != null) {
                    id = R.id.recPlayerView;
                    StyledPlayerView recPlayerView = ViewBindings.findChildViewById(rootView, id);
                    if (recPlayerView != null) {
                        id = R.id.uploadAnimationRec;
                        // Looked up only as a plain View, because its own children are resolved by
                        // the nested bind call below.
                        View uploadAnimationRec = ViewBindings.findChildViewById(rootView, id);
                        if (uploadAnimationRec != null) {
                            // If the included animation layout lacks its Lottie view,
                            // LayoutUploadAnimationBinding.bind throws from inside this call, and
                            // the message names that child's id rather than one of this method's
                            // ids.
                            return new LayoutRtRecordedVideoBinding((FrameLayout) rootView, ivRecVideoEdit,
                                    llRecPlaceholder, llRecPreview, recPlayerView,
                                    LayoutUploadAnimationBinding.bind(uploadAnimationRec));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
