/*
 * Stores the two buttons and two text views of a two-button dialog for a concrete binding to fill
 * once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBindingBase extends ViewDataBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final TextView messageText;
    public final TextView titleText;

    /**
     * The first TextView argument becomes titleText and the second becomes messageText, the
     * reverse of the field order above.
     */
    public DialogButtonsBindingBase(Object obj, View view, Button button, Button button2, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.cancelButton = button;
        this.confirmButton = button2;
        this.titleText = textView;
        this.messageText = textView2;
    }
}
