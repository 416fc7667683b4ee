package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the profile view (avatar and initials) included in a publisher tile. The including binding only needs its root view.
 */
public final class ProfileViewBinding implements ViewBinding {

    public final View rootView;

    private ProfileViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileViewBinding bind(View rootView) {
        return new ProfileViewBinding(rootView);
    }
}
