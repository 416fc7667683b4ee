/*
 * View binding that finds the header's child views under a ConstraintLayout root and keeps them in
 * public final fields, with the included profile picture wrapped in its own ProfileImageBinding.
 * bind checks five ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. When all five are found, it hands them to the constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * Binding of the participant header (layout adapter_participant): profile picture, name, username,
 * online dot and more-options button. The other layouts this class once held have their own
 * classes: HighlightItemBinding, MessagesDialogBinding and ProfileToolbarBinding.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView moreOptions;
    public final MaterialTextView name;
    public final AppCompatImageView online;
    /**
     * Holds a nested binding rather than a view, so the picture's own children are reached through
     * it.
     */
    public final ProfileImageBinding profileView;
    public final MaterialTextView username;

    public ConstraintLayout getConstraintRoot() {
        return rootView;
    }

    /**
     * Returns the same field as getConstraintRoot; the override narrows the return type to
     * ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileHeaderBinding bind(View rootView) {
        int id;
        // id always holds the id just searched for, so a break lets the message name the missing
        // view; e.g. with more_options and name present but online absent, it names online.
        missingId: {
            id = R.id.more_options;
            AppCompatImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
            if (moreOptions == null) {
                break missingId;
            }

            id = R.id.name;
            MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.online;
            AppCompatImageView online = ViewBindings.findChildViewById(rootView, id);
            if (online == null) {
                break missingId;
            }

            // Only the included root is checked here. The views inside it are left to
            // ProfileImageBinding.bind.
            id = R.id.profile_view;
            View profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }
            // Nothing is caught here, so a failure inside ProfileImageBinding.bind propagates out
            // of this bind unchanged.
            ProfileImageBinding binding_profileView = ProfileImageBinding.bind(profileView);

            id = R.id.username;
            MaterialTextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            return new ProfileHeaderBinding((ConstraintLayout) rootView, moreOptions, name, online, binding_profileView, username);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ProfileHeaderBinding(ConstraintLayout rootView, AppCompatImageView moreOptions,
            MaterialTextView name, AppCompatImageView online,
            ProfileImageBinding profileView, MaterialTextView username) {
        this.rootView = rootView;
        this.moreOptions = moreOptions;
        this.name = name;
        this.online = online;
        this.profileView = profileView;
        this.username = username;
    }
}
