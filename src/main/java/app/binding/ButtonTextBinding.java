package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A view binding object that holds references to the views in your layout.
 */
public abstract class ButtonTextBinding extends ViewDataBinding {
    /**
     * Constant 0, the same value passed as the observed-field count.
     */
    public static final int NONE;
    static {
        NONE = 0;
    }

    public final Button actionButton;
    public final TextView text;

    public ButtonTextBinding(
        Object bindingComponent
        , View root
        , Button actionButton
        , TextView text
    ) {
        // No observable fields, so no field-change listeners are set up for this binding.
        super(bindingComponent, root, 0
        );
        this.actionButton = actionButton;
        this.text = text;
    }
}
