package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @Nullable
    public final Button primaryButton;
    @Nullable
    public final Button secondaryButton;
    @Nullable
    public final TextView titleText;

    public ButtonBarBaseBinding(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, TextView titleText) {
        // Zero local fields means this binding observes nothing.
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }
}
