/*
 * Holds a row's root, image, separator and an arbitrary data object; layoutType tells getRoot
 * which layout class the root is.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToggleItemBinding
        implements ViewBinding {
    public final ViewGroup root;
    public final ImageView image;
    public final View separator;
    public final Object data;
    public final int layoutType;

    @Override
    public final View getRoot() {
        // A layoutType of 0 requires a ConstraintLayout root and any other value requires a
        // LinearLayout; a mismatch throws ClassCastException here.
        switch (this.layoutType) {
            case 0: {
                return (ConstraintLayout)this.root;
            }
            default: {
                return (LinearLayout)this.root;
            }
        }
    }

    /**
     * Stores the arguments as given; the constructor does not compare layoutType with the class of
     * root.
     */
    public ToggleItemBinding(ViewGroup root, ImageView image, View separator, Object data, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.image = image;
        this.separator = separator;
        this.data = data;
    }
}
