/*
 * Exposes the views of dialog_add_key_moment_info: done and cancel controls, two linear layout
 * containers, the key moments list and three text views. The binding is built by inflating the
 * layout or by binding a view already inflated from it. Each field is final and set once by the
 * constructor of a concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated KeyMomentsDialogBinding binding (layout dialog_add_key_moment_info): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class KeyMomentDialogBinding extends ViewDataBinding {
    public final android.widget.Button btnDone;
    public final android.widget.ImageView cancelDialog;
    public final android.widget.LinearLayout keyMomentsContainer;
    public final android.widget.LinearLayout faqContainer;
    public final androidx.recyclerview.widget.RecyclerView rvKeyMoments;
    public final android.widget.TextView txtExOfKeyMoments;
    public final android.widget.TextView txtHowItWillAppear;
    public final android.widget.TextView txtRTKeyMoments;

    /**
     * The two LinearLayout parameters and the three TextView parameters each share a type, so
     * their order must match the intended views. Passing keyMomentsContainer and faqContainer
     * swapped compiles and silently crosses the fields.
     */
    protected KeyMomentDialogBinding(Object bindingComponent, View root, android.widget.Button btnDone, android.widget.ImageView cancelDialog, android.widget.LinearLayout keyMomentsContainer, android.widget.LinearLayout faqContainer, androidx.recyclerview.widget.RecyclerView rvKeyMoments, android.widget.TextView txtExOfKeyMoments, android.widget.TextView txtHowItWillAppear, android.widget.TextView txtRTKeyMoments) {
        super(bindingComponent, root, 0);
        this.btnDone = btnDone;
        this.cancelDialog = cancelDialog;
        this.keyMomentsContainer = keyMomentsContainer;
        this.faqContainer = faqContainer;
        this.rvKeyMoments = rvKeyMoments;
        this.txtExOfKeyMoments = txtExOfKeyMoments;
        this.txtHowItWillAppear = txtHowItWillAppear;
        this.txtRTKeyMoments = txtRTKeyMoments;
    }

    /**
     * Uses the default binding component; root supplies layout params and becomes the parent only
     * when attachToRoot is true.
     */
    public static KeyMomentDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<KeyMomentDialogBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.dialog_add_key_moment_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the root starts
     * without parent layout params.
     */
    public static KeyMomentDialogBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<KeyMomentDialogBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.dialog_add_key_moment_info, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static KeyMomentDialogBinding bind(View view) {
        return (KeyMomentDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.dialog_add_key_moment_info);
    }
}
