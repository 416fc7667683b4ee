/*
 * Gives typed access to the views of activity_broadcast_add_destination: one AppCompatButton and
 * six TextViews. Each is set once by the protected constructor from the arguments of the concrete
 * subclass. The inflate overloads create the layout and its binding together with the default
 * binding component. The bind method attaches a binding to a view already inflated from that
 * layout, so callers never look these views up by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ConnectAccountsBinding binding (layout activity_broadcast_add_destination): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ConnectAccountsBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton btnYouTube;
    public final android.widget.TextView tvAddDestination;
    public final android.widget.TextView tvComingSoonFBGroup;
    public final android.widget.TextView tvComingSoonFBPage;
    public final android.widget.TextView tvComingSoonFBProfile;
    public final android.widget.TextView tvComingSoonTwitter;
    public final android.widget.TextView tvConnectYourAccount;

    /**
     * The 0 passed to the superclass means no observable local fields are tracked. The views are
     * stored as given, without a null check.
     */
    protected ConnectAccountsBindingBase(Object bindingComponent, View root, androidx.appcompat.widget.AppCompatButton btnYouTube, android.widget.TextView tvAddDestination, android.widget.TextView tvComingSoonFBGroup, android.widget.TextView tvComingSoonFBPage, android.widget.TextView tvComingSoonFBProfile, android.widget.TextView tvComingSoonTwitter, android.widget.TextView tvConnectYourAccount) {
        super(bindingComponent, root, 0);
        this.btnYouTube = btnYouTube;
        this.tvAddDestination = tvAddDestination;
        this.tvComingSoonFBGroup = tvComingSoonFBGroup;
        this.tvComingSoonFBPage = tvComingSoonFBPage;
        this.tvComingSoonFBProfile = tvComingSoonFBProfile;
        this.tvComingSoonTwitter = tvComingSoonTwitter;
        this.tvConnectYourAccount = tvConnectYourAccount;
    }

    /**
     * Inflates activity_broadcast_add_destination using root for layout parameters, and adds the
     * view to root only when attachToRoot is true.
     */
    public static ConnectAccountsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ConnectAccountsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_broadcast_add_destination, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and attachToRoot false, so the result is a detached view tree.
     */
    public static ConnectAccountsBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ConnectAccountsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_broadcast_add_destination, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes activity_broadcast_add_destination maps to this binding type.
     */
    public static ConnectAccountsBindingBase bind(View view) {
        return (ConnectAccountsBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_broadcast_add_destination);
    }
}
