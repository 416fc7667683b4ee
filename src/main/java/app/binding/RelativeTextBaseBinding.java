/*
 * Abstract data-binding holder with a single public TextView, relativeText, that a subclass
 * constructor fills after the view tree is mapped.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView relativeText;

    public RelativeTextBaseBinding(Object bindingComponent, View root, TextView relativeText) {
        super(bindingComponent, root, 0);
        this.relativeText = relativeText;
    }
}
