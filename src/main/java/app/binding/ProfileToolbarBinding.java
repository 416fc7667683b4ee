/*
 * Keeps a toolbar layout's four image views and one text view in final fields behind the
 * ViewBinding interface, with a MaterialToolbar as the root.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the profile toolbar: username and profileView hold image views and name the title.
 */
public final class ProfileToolbarBinding implements ViewBinding {
    public final MaterialToolbar rootView;
    public final AppCompatImageView moreOptions;
    public final AppCompatImageView online;
    public final AppCompatImageView username;
    public final MaterialTextView name;
    public final AppCompatImageView profileView;

    /**
     * Returns the root typed as MaterialToolbar, so callers can use toolbar methods such as menus
     * or navigation without a cast.
     */
    @Override
    public MaterialToolbar getRoot() {
        return rootView;
    }

    /**
     * Stores the views as passed, without checks; the four image views share one type, so their
     * argument order alone decides which field holds which.
     */
    public ProfileToolbarBinding(MaterialToolbar rootView, AppCompatImageView moreOptions, AppCompatImageView online, AppCompatImageView username, MaterialTextView name, AppCompatImageView profileView) {
        this.rootView = rootView;
        this.moreOptions = moreOptions;
        this.online = online;
        this.username = username;
        this.name = name;
        this.profileView = profileView;
    }
}
