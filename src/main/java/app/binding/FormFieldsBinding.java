/*
 * Gives typed access to the two edit boxes, the guideline and the error text of
 * item_add_key_moment, and creates the binding by inflating that layout or by binding a view
 * inflated from it. Every factory passes the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated TitleTimeFormBinding binding (layout item_add_key_moment): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class FormFieldsBinding extends ViewDataBinding {
    public final android.widget.EditText edtTime;
    public final android.widget.EditText edtTitle;
    public final androidx.constraintlayout.widget.Guideline guideLine30;
    public final android.widget.TextView txtErrorMessage;

    /**
     * edtTime and edtTitle share a type, so swapping those two arguments compiles but makes each
     * field point at the other box.
     */
    protected FormFieldsBinding(Object bindingComponent, View root, android.widget.EditText edtTime, android.widget.EditText edtTitle, androidx.constraintlayout.widget.Guideline guideLine30, android.widget.TextView txtErrorMessage) {
        super(bindingComponent, root, 0);
        this.edtTime = edtTime;
        this.edtTitle = edtTitle;
        this.guideLine30 = guideLine30;
        this.txtErrorMessage = txtErrorMessage;
    }

    public static FormFieldsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FormFieldsBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_add_key_moment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the root view starts
     * without parent layout params.
     */
    public static FormFieldsBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FormFieldsBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_add_key_moment, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FormFieldsBinding bind(View view) {
        return (FormFieldsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_add_key_moment);
    }
}
