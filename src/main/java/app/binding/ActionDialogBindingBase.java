/*
 * Holds the four views of the action_completion_dialog layout for a generated binding subclass,
 * which passes them to the protected constructor. The static inflate methods build a binding from
 * the layout resource, and bind wraps a view already inflated from it. All three go through
 * ViewDataBinding with the default binding component, so none of them needs an instance first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ActionDialogBinding binding (layout action_completion_dialog): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ActionDialogBindingBase extends ViewDataBinding {
    public final android.widget.Button negativeButton;
    public final android.widget.TextView textView;
    public final android.widget.TextView textViewAction;
    public final android.widget.TextView textViewDescription;

    protected ActionDialogBindingBase(Object bindingComponent, View root, android.widget.Button negativeButton, android.widget.TextView textView, android.widget.TextView textViewAction, android.widget.TextView textViewDescription) {
        // The zero tells ViewDataBinding that this binding observes no fields of its own, so it
        // sets up no listeners for value changes.
        super(bindingComponent, root, 0);
        this.negativeButton = negativeButton;
        this.textView = textView;
        this.textViewAction = textViewAction;
        this.textViewDescription = textViewDescription;
    }

    public static ActionDialogBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActionDialogBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.action_completion_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root's layout parameters are not resolved against one, and the view is
     * left unattached for the caller to add.
     */
    public static ActionDialogBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActionDialogBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.action_completion_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActionDialogBindingBase bind(View view) {
        return (ActionDialogBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.action_completion_dialog);
    }
}
