/*
 * Inflates the adapter_publisher layout and resolves six required children. The nested profile
 * view is wrapped in its own ProfileImageBinding, and a LiveKit TextureViewRenderer is kept
 * alongside. A caller gets either a complete binding from inflate or a NullPointerException naming
 * the first child not found; the constructor itself accepts whatever it is given.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

import io.livekit.android.renderer.TextureViewRenderer;

public final class PublisherItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Space logoSpace;
    public final AppCompatImageView mutedIcon;
    public final MaterialTextView nameText;
    public final AppCompatImageView optionsButton;
    public final ProfileImageBinding profileView;
    public final TextureViewRenderer renderer;

    public static PublisherItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        // Passing false uses the parent for layout params without attaching the view, leaving the
        // caller to add it.
        View inflate = inflater.inflate(R.layout.adapter_publisher, viewGroup, false);
        // i is set just before each lookup, so when a check fails the exception below names that
        // ID. For example, if logo_space and muted are found but name is missing, i holds
        // R.id.name.
        int i = R.id.logo_space;
        Space space = ViewBindings.findChildViewById(inflate, R.id.logo_space);
        if (space != null) {
            i = R.id.muted;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(inflate, R.id.muted);
            if (appCompatImageView != null) {
                i = R.id.name;
                MaterialTextView materialTextView = ViewBindings.findChildViewById(inflate, R.id.name);
                if (materialTextView != null) {
                    i = R.id.options;
                    AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(inflate, R.id.options);
                    if (appCompatImageView2 != null) {
                        i = R.id.profile_view;
                        View profileViewRoot = ViewBindings.findChildViewById(inflate, R.id.profile_view);
                        if (profileViewRoot != null) {
                            // profile_view is wrapped with ProfileImageBinding.bind as soon as it
                            // is found, instead of being kept as a bare View.
                            ProfileImageBinding profileViewBinding = ProfileImageBinding.bind(profileViewRoot);
                            i = R.id.renderer;
                            TextureViewRenderer textureViewRenderer = ViewBindings.findChildViewById(inflate, R.id.renderer);
                            if (textureViewRenderer != null) {
                                // The cast assumes the inflated root is a ConstraintLayout; any
                                // other root class throws ClassCastException here.
                                return new PublisherItemBinding((ConstraintLayout) inflate, space, appCompatImageView, materialTextView, appCompatImageView2, profileViewBinding, textureViewRenderer);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. getResourceName turns the ID held in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public PublisherItemBinding(ConstraintLayout constraintLayout, Space space, AppCompatImageView appCompatImageView, MaterialTextView materialTextView, AppCompatImageView appCompatImageView2, ProfileImageBinding profileViewBinding, TextureViewRenderer textureViewRenderer) {
        this.rootView = constraintLayout;
        this.logoSpace = space;
        this.mutedIcon = appCompatImageView;
        this.nameText = materialTextView;
        this.optionsButton = appCompatImageView2;
        this.profileView = profileViewBinding;
        this.renderer = textureViewRenderer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
