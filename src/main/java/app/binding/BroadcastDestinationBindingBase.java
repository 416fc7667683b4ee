/*
 * Gives typed access to the views of the activity_broadcast_destination screen: five TextViews and
 * two plain Views. The concrete subclass hands each one to the protected constructor, which sets
 * each field once. The inflate overloads create the layout and its binding together. The bind
 * method attaches a binding to a view already built from that layout. All of them use the default
 * binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated BroadcastDestinationBinding binding (layout activity_broadcast_destination): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class BroadcastDestinationBindingBase extends ViewDataBinding {
    public final android.widget.TextView addDestinationButton;
    public final android.widget.TextView tvConnectYourAccount;
    public final android.widget.TextView tvDestination;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvNoBroadcastDestination;
    public final android.view.View viewAboveName;
    public final android.view.View viewBelowName;

    protected BroadcastDestinationBindingBase(Object bindingComponent, View root, android.widget.TextView addDestinationButton, android.widget.TextView tvConnectYourAccount, android.widget.TextView tvDestination, android.widget.TextView tvName, android.widget.TextView tvNoBroadcastDestination, android.view.View viewAboveName, android.view.View viewBelowName) {
        // The 0 tells data binding that this binding watches no observable local fields, so
        // nothing here triggers a rebind.
        super(bindingComponent, root, 0);
        this.addDestinationButton = addDestinationButton;
        this.tvConnectYourAccount = tvConnectYourAccount;
        this.tvDestination = tvDestination;
        this.tvName = tvName;
        this.tvNoBroadcastDestination = tvNoBroadcastDestination;
        this.viewAboveName = viewAboveName;
        this.viewBelowName = viewBelowName;
    }

    public static BroadcastDestinationBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BroadcastDestinationBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_broadcast_destination, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and attachToRoot false, so the returned root view is detached and its layout
     * parameters are not yet applied.
     */
    public static BroadcastDestinationBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<BroadcastDestinationBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_broadcast_destination, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes activity_broadcast_destination maps to this binding type.
     */
    public static BroadcastDestinationBindingBase bind(View view) {
        return (BroadcastDestinationBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_broadcast_destination);
    }
}
