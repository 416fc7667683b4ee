/*
 * Keeps the button, chip group, root container and title of an interests layout in public final
 * fields, for a subclass to fill once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

public abstract class InterestsBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    public final Button button;
    public final ChipGroup chipGroup;
    public final ConstraintLayout container;
    public final TextView title;

    public InterestsBindingBase(Object obj, View view, Button button, ChipGroup chipGroup, ConstraintLayout constraintLayout, TextView textView) {
        // Zero observable local fields means the data binding base tracks nothing for this layout.
        super(obj, view, 0);
        this.button = button;
        this.chipGroup = chipGroup;
        this.container = constraintLayout;
        this.title = textView;
    }
}
