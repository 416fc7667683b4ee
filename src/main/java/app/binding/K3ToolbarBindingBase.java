package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated K3ListBinding2 binding (layout activity_k3): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class K3ToolbarBindingBase extends ViewDataBinding {
    public final android.view.View addK3;

    protected K3ToolbarBindingBase(Object bindingComponent, View root, android.view.View addK3) {
        super(bindingComponent, root, 0);
        this.addK3 = addK3;
    }

    public static K3ToolbarBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<K3ToolbarBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_k3, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static K3ToolbarBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<K3ToolbarBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_k3, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static K3ToolbarBindingBase bind(View view) {
        return (K3ToolbarBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_k3);
    }
}
