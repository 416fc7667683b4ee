/*
 * Abstract binding for a dialog with a submit button, text input, radio group, title and message.
 * A subclass locates these views and passes them to the constructor, which stores them in final
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioDialogBinding extends ViewDataBinding {

    public static final int NONE = 0;

    public final Button submitButton;
    public final EditText inputText;
    public final RadioGroup optionGroup;
    public final TextView titleText;
    public final TextView messageText;


    public RadioDialogBinding(Object _bindingComponent, View _root,
                              Button submitButton, EditText inputText, RadioGroup optionGroup,
                              TextView titleText, TextView messageText) {
        // The 0 tells ViewDataBinding that no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.submitButton = submitButton;
        this.inputText = inputText;
        this.optionGroup = optionGroup;
        this.titleText = titleText;
        this.messageText = messageText;

    }
}
