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
    public final android.widget.Button btnFollow;
    public final android.widget.FrameLayout imageFrame;
    public final android.widget.ImageView imageProfile;
    public final android.widget.TextView lblNameInvitee;
    public final android.widget.LinearLayout rootGroup;
    public final android.widget.TextView txtUsername;

    protected ItemInviteesListBinding(Object bindingComponent, View root, android.widget.Button btnFollow, android.widget.FrameLayout imageFrame, android.widget.ImageView imageProfile, android.widget.TextView lblNameInvitee, android.widget.LinearLayout rootGroup, android.widget.TextView txtUsername) {
        super(bindingComponent, root, 0);
        this.btnFollow = btnFollow;
        this.imageFrame = imageFrame;
        this.imageProfile = imageProfile;
        this.lblNameInvitee = lblNameInvitee;
        this.rootGroup = rootGroup;
        this.txtUsername = txtUsername;
    }

    public static ItemInviteesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemInviteesListBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_invitees_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteesListBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ItemInviteesListBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_invitees_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteesListBinding bind(View view) {
        return (ItemInviteesListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_invitees_list);
    }
}
