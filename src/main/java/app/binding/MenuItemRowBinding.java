package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Base of the binding of a meeting menu row: its icon and label, and the two variables the row
 * shows, the menu item and whether it is checked.
 */
public abstract class MenuItemRowBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final MaterialTextView label;
    protected Object menuItem;
    protected Object isChecked;

    protected MenuItemRowBinding(Object bindingComponent, View root, AppCompatImageView icon, MaterialTextView label) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }
}
