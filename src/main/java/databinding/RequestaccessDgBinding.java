/*
 * Abstract data-binding base for the requestaccess_dg dialog layout. It holds the layout's two
 * buttons and message text, and its static factories hand inflating and binding to the
 * data-binding runtime with the default binding component, then cast the binding the runtime
 * builds to this type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Base of the generated binding of requestaccess_dg, the response message dialog. */
public abstract class RequestaccessDgBinding extends ViewDataBinding {
    /**
     * Declared but not read by any code in this class.
     */
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final Button btnNegative;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView txtMessage;

    /**
     * Called by the concrete binding the runtime creates, which passes in the views it found in
     * requestaccess_dg; this constructor only stores them.
     */
    public RequestaccessDgBinding(Object bindingComponent, View root, Button btnNegative, Button btnOk, TextView txtMessage) {
        // Zero local fields means this binding observes nothing.
        super(bindingComponent, root, 0);
        this.btnNegative = btnNegative;
        this.btnOk = btnOk;
        this.txtMessage = txtMessage;
    }

    public static RequestaccessDgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and builds its binding in one step, so this returns
        // the binding rather than the view, and the view is reached through getRoot().
        return ViewDataBinding.<RequestaccessDgBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.requestaccess_dg, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RequestaccessDgBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build layout parameters from, so the
        // layout_ attributes on the root of requestaccess_dg are not applied until the view is
        // added somewhere.
        return ViewDataBinding.<RequestaccessDgBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.requestaccess_dg, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static RequestaccessDgBinding bind(View view) {
        // The view must be the root of a requestaccess_dg layout, because the runtime picks the
        // binding class by the layout id given here.
        return (RequestaccessDgBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.requestaccess_dg);
    }
}
