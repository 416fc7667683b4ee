package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a bullet row (layout item_bullet_description): the root, the text beside the
 * bullet and the bullet itself. layoutIndex tells which layout the views come from.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootGroup;
    @NonNull
    public final AppCompatTextView imageView;
    @NonNull
    public final View bulletView;
    public final int layoutIndex;

    public ProfileHeaderBinding(@NonNull ConstraintLayout rootGroup, @NonNull AppCompatTextView imageView,
                                @NonNull View bulletView, int layoutIndex) {
        this.rootGroup = rootGroup;
        this.imageView = imageView;
        this.bulletView = bulletView;
        this.layoutIndex = layoutIndex;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootGroup;
    }
}
