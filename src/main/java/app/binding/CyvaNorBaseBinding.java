/*
 * Gives typed access to the activity_setting_muted_word_new screen: its CoordinatorLayout, a
 * Button, a RecyclerView, a plain View and a LoadingIndicatorBinding. The concrete subclass passes
 * these to the protected constructor. The inflate overloads create the layout and its binding. The
 * bind method wraps a view already built from that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated CyvaNorLayoutBinding binding (layout activity_setting_muted_word_new): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class CyvaNorBaseBinding extends ViewDataBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    public final android.widget.Button addButton;
    /**
     * This field is typed LoadingIndicatorBinding rather than View, so callers reach the views it
     * covers through that object's own fields.
     */
    public final LoadingIndicatorBinding loadingState;
    public final androidx.recyclerview.widget.RecyclerView wordList;
    public final android.view.View view;

    /**
     * The 0 means this binding watches no observable local fields. Each argument, including the
     * nested loadingState, is stored once as passed.
     */
    protected CyvaNorBaseBinding(Object bindingComponent, View root, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot, android.widget.Button addButton, LoadingIndicatorBinding loadingState, androidx.recyclerview.widget.RecyclerView wordList, android.view.View view) {
        super(bindingComponent, root, 0);
        this.coordinatorRoot = coordinatorRoot;
        this.addButton = addButton;
        this.loadingState = loadingState;
        this.wordList = wordList;
        this.view = view;
    }

    public static CyvaNorBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CyvaNorBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_setting_muted_word_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CyvaNorBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<CyvaNorBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_setting_muted_word_new, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes activity_setting_muted_word_new maps to this binding type.
     */
    public static CyvaNorBaseBinding bind(View view) {
        return (CyvaNorBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_setting_muted_word_new);
    }
}
