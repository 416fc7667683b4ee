/*
 * Binds the media viewer layout to typed fields. inflate builds the layout, attaches it to the
 * parent when asked, and passes the root to bind. bind looks up the toolbar, image, player and
 * container by id, and wraps the toolbar in its own TitleToolbarBinding. If any view is absent,
 * bind throws a NullPointerException that names the missing id's resource. A removed or renamed id
 * therefore fails as soon as the screen binds, not when the field is first used.
 */
package com.jalrivan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TitleToolbarBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

/** View binding of the meeting media viewer (layout activity_media): an image, a player or a page. */
public final class ActivityMediaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleToolbarBinding toolBar;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final FrameLayout container;

    private ActivityMediaBinding(@NonNull LinearLayout rootView, @NonNull TitleToolbarBinding toolBar,
            @NonNull AppCompatImageView imageView, @NonNull StyledPlayerView playerView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.imageView = imageView;
        this.playerView = playerView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root, so bind receives it.
        // Passing true would return the parent. The parent still supplies layout parameters, and
        // when attachToParent is true it must not be null.
        View root = inflater.inflate(R.layout.activity_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before checking. On any break, id holds the first view found
        // missing. For example, with only the player absent, id is R.id.player_view.
        missingId: {
            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.player_view;
            StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new ActivityMediaBinding((LinearLayout) rootView, TitleToolbarBinding.bind(toolBar), imageView,
                    playerView, container);
        }
        // getResourceName returns the full package:type/entry name, for example
        // com.jalrivan.app:id/player_view, which the message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
