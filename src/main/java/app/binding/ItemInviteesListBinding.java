/*
 * Gives typed access to the follow button, status frame, profile image, name and username texts
 * and root linear layout of item_invitees_list. A binding comes from inflating that layout, with
 * or without a parent, or from binding a view already inflated from it. All three ways use the
 * default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated InviteeCardBinding binding (layout item_invitees_list): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ItemInviteesListBinding extends ViewDataBinding {
    public final android.widget.Button followButton;
    public final android.widget.FrameLayout statusView;
    public final android.widget.ImageView profileImage;
    public final android.widget.TextView nameView;
    public final android.widget.LinearLayout rootGroup;
    public final android.widget.TextView usernameView;

    /**
     * nameView and usernameView are both TextViews, so their arguments can be swapped without a
     * compile error; fields follow argument order, not view ids.
     */
    protected ItemInviteesListBinding(Object bindingComponent, View root, android.widget.Button followButton, android.widget.FrameLayout statusView, android.widget.ImageView profileImage, android.widget.TextView nameView, android.widget.LinearLayout rootGroup, android.widget.TextView usernameView) {
        super(bindingComponent, root, 0);
        this.followButton = followButton;
        this.statusView = statusView;
        this.profileImage = profileImage;
        this.nameView = nameView;
        this.rootGroup = rootGroup;
        this.usernameView = usernameView;
    }

    /**
     * root supplies layout params for the inflated view and becomes its parent only when
     * attachToRoot is true.
     */
    public static ItemInviteesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemInviteesListBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_invitees_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteesListBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ItemInviteesListBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_invitees_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells data binding which binding class to build for the view, and the result
     * is cast to this base type.
     */
    public static ItemInviteesListBinding bind(View view) {
        return (ItemInviteesListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_invitees_list);
    }
}
