/*
 * Binds an intro or outro media slot: a FrameLayout holding edit and upload icons, placeholder and
 * preview layouts, a play overlay and a StyledPlayerView. bind looks each view up by id in
 * declaration order, with one nested check per view, so the first missing view stops the walk.
 * Each failure raises NullPointerException carrying that view's resource name. Only a complete set
 * of views reaches the constructor.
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

/** View binding of layout_rt_intro_outro: the intro or outro video slot of a round table. */
public final class LayoutRtIntroOutroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivUpload;

    @NonNull
    public final LinearLayout llPlaceholder;

    @NonNull
    public final LinearLayout llPreview;

    @NonNull
    public final ImageView playOverlay;

    @NonNull
    public final StyledPlayerView playerView;

    private LayoutRtIntroOutroBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEdit,
            @NonNull ImageView ivUpload, @NonNull LinearLayout llPlaceholder, @NonNull LinearLayout llPreview,
            @NonNull ImageView playOverlay, @NonNull StyledPlayerView playerView) {
        this.rootView = rootView;
        this.ivEdit = ivEdit;
        this.ivUpload = ivUpload;
        this.llPlaceholder = llPlaceholder;
        this.llPreview = llPreview;
        this.playOverlay = playOverlay;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRtIntroOutroBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the final throw reports the view that failed; if
        // the preview layout is absent, for example, the message carries the resource name of
        // R.id.llPreview.
        int id = R.id.ivEdit;
        ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
        if (ivEdit != null) {
            id = R.id.ivUpload;
            ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivUpload != null) {
                id = R.id.llPlaceholder;
                LinearLayout llPlaceholder = ViewBindings.findChildViewById(rootView, id);
                if (llPlaceholder != null) {
                    id = R.id.llPreview;
                    LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
                    if (llPreview != null) {
                        id = R.id.playOverlay;
                        ImageView playOverlay = ViewBindings.findChildViewById(rootView, id);
                        // A missing playOverlay throws right here instead of falling through to
                        // the shared throw; the message and id are the same, so callers see the
                        // same result either way.
                        if (playOverlay == null) {
                            throw new NullPointerException("Missing required view with ID: "
                                    .concat(rootView.getResources().getResourceName(id)));
                        }
                        id = R.id.playerView;
                        StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                        if (playerView != null) {
                            // Reached only after all six views are found; the root itself is cast
                            // to FrameLayout, so a root of another type fails with
                            // ClassCastException.
                            return new LayoutRtIntroOutroBinding((FrameLayout) rootView, ivEdit, ivUpload,
                                    llPlaceholder, llPreview, playOverlay, playerView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
