package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a highlight tile: the root doubles as the more-options target, name shows the
 * highlight picture, profileView its title and online the add icon.
 */
public final class HighlightItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout moreOptions;
    public final ImageView online;
    public final ImageView name;
    public final RelativeLayout username;
    public final AppCompatTextView profileView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public HighlightItemBinding(ConstraintLayout rootView, ConstraintLayout moreOptions, ImageView online, ImageView name, RelativeLayout username, AppCompatTextView profileView) {
        this.rootView = rootView;
        this.moreOptions = moreOptions;
        this.online = online;
        this.name = name;
        this.username = username;
        this.profileView = profileView;
    }
}
