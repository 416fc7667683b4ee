package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * Binding shared by several layouts; layoutType tells which one is held:
 * 0 and 1 have a constraint layout root, 2 a relative layout, 3 a toolbar.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    public final int layoutType;
    public final ViewGroup rootView;
    public final View moreOptions;
    public final View name;
    public final View online;
    /**
     * Declared as Object because layout 0 stores a ProfileHeaderBinding2 here, while layouts 1 to
     * 3 store views of different types.
     */
    public final Object profileView;
    public final View username;

    /**
     * Valid only for layouts 0 and 1. Layout 2 has a RelativeLayout root and layout 3 a toolbar,
     * so the cast throws ClassCastException for either.
     */
    public ConstraintLayout getConstraintRoot() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public View getRoot() {
        switch (layoutType) {
            case 0:
            case 1:
                return getConstraintRoot();
            case 2:
                return (RelativeLayout) rootView;
            // Any layoutType other than 0, 1 or 2 is treated as a toolbar root.
            default:
                return (MaterialToolbar) rootView;
        }
    }

    /**
     * Ids are checked in the order more_options, name, online, profile_view, username. Only the
     * first missing one is named in the exception.
     */
    public static ProfileHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.more_options;
            AppCompatImageView moreOptions = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreOptions == null) {
                break missingId;
            }

            id = R.id.name;
            MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.online;
            AppCompatImageView online = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (online == null) {
                break missingId;
            }

            // Only the included root is checked here. The views inside it are left to
            // ProfileHeaderBinding2.bind.
            id = R.id.profile_view;
            View profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }
            ProfileHeaderBinding2 binding_profileView = ProfileHeaderBinding2.bind(profileView);

            id = R.id.username;
            MaterialTextView username = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // Always builds layout 0, so bind suits only the header with a ConstraintLayout root.
            return new ProfileHeaderBinding((ConstraintLayout) rootView, moreOptions, name, online, binding_profileView, username);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Layout 0, the only form produced by bind.
     */
    public ProfileHeaderBinding(ConstraintLayout rootView, AppCompatImageView moreOptions,
            MaterialTextView name, AppCompatImageView online,
            ProfileHeaderBinding2 profileView, MaterialTextView username) {
        this.layoutType = 0;
        this.rootView = rootView;
        this.moreOptions = moreOptions;
        this.name = name;
        this.online = online;
        this.profileView = profileView;
        this.username = username;
    }

    /**
     * Layout 3. Here username and profileView hold image views and name holds the text.
     */
    public ProfileHeaderBinding(MaterialToolbar rootView, AppCompatImageView moreOptions, AppCompatImageView online,
            AppCompatImageView username, MaterialTextView name, AppCompatImageView profileView) {
        this.layoutType = 3;
        this.rootView = rootView;
        this.moreOptions = moreOptions;
        this.online = online;
        this.username = username;
        this.name = name;
        this.profileView = profileView;
    }

    /**
     * Layout 1. moreOptions holds a ConstraintLayout, username a RelativeLayout, and profileView a
     * text view.
     */
    public ProfileHeaderBinding(ConstraintLayout rootView, ConstraintLayout moreOptions, ImageView online,
            ImageView name, RelativeLayout username, AppCompatTextView profileView) {
        this.layoutType = 1;
        this.rootView = rootView;
        this.moreOptions = moreOptions;
        this.online = online;
        this.name = name;
        this.username = username;
        this.profileView = profileView;
    }

    /**
     * Layout 2. profileView holds a RecyclerView and username an edit text.
     */
    public ProfileHeaderBinding(RelativeLayout rootView, MaterialTextView name, View online,
            AppCompatEditText username, RecyclerView profileView, AppCompatImageView moreOptions) {
        this.layoutType = 2;
        this.rootView = rootView;
        this.name = name;
        this.online = online;
        this.username = username;
        this.profileView = profileView;
        this.moreOptions = moreOptions;
    }
}
