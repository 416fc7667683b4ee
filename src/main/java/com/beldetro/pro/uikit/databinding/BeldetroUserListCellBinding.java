/*
 * Gives code typed access to the user list cell's avatar, presence indicator and name text. The
 * binding is created either by inflating the layout or by attaching to a view that is already
 * inflated. Every path passes the app's default DataBindingComponent, and the three final fields
 * are filled once in the constructor.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated BeldetroUserListCellBindingImpl binding (layout beldetro_user_list_cell): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class BeldetroUserListCellBinding extends ViewDataBinding {
    public final com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar avUser;
    public final com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence.BeldeTroUserPresence statusIndicator;
    public final android.widget.TextView txtUserName;

    protected BeldetroUserListCellBinding(Object bindingComponent, View root, int localFieldCount, com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar avUser, com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence.BeldeTroUserPresence statusIndicator, android.widget.TextView txtUserName) {
        super(bindingComponent, root, localFieldCount);
        this.avUser = avUser;
        this.statusIndicator = statusIndicator;
        this.txtUserName = txtUserName;
    }

    public static BeldetroUserListCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The parent supplies the layout params, and attachToRoot decides whether the new view is
        // added to it.
        return ViewDataBinding.<BeldetroUserListCellBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.beldetro_user_list_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BeldetroUserListCellBinding inflate(LayoutInflater inflater) {
        // With no parent, the view is inflated unattached and without parent layout params.
        return ViewDataBinding.<BeldetroUserListCellBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.beldetro_user_list_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static BeldetroUserListCellBinding bind(View view) {
        // For a view already inflated from beldetro_user_list_cell; the result is cast to this
        // type.
        return (BeldetroUserListCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.beldetro.pro.uikit.R.layout.beldetro_user_list_cell);
    }
}
