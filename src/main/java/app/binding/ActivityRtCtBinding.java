package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated CategoryTagBinding binding: one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ActivityRtCtBinding extends ViewDataBinding {
    public final android.widget.AutoCompleteTextView categoryInput;
    public final android.widget.Button nextButton;
    public final com.jalrivan.app.chipview.ChipView tagChipView;
    public final android.widget.EditText tagInput;
    public final android.widget.TextView title;
    public final android.widget.TextView title2;

    protected ActivityRtCtBinding(Object bindingComponent, View root, android.widget.AutoCompleteTextView categoryInput, android.widget.Button nextButton, com.jalrivan.app.chipview.ChipView tagChipView, android.widget.EditText tagInput, android.widget.TextView title, android.widget.TextView title2) {
        super(bindingComponent, root, 0);
        this.categoryInput = categoryInput;
        this.nextButton = nextButton;
        this.tagChipView = tagChipView;
        this.tagInput = tagInput;
        this.title = title;
        this.title2 = title2;
    }
}
