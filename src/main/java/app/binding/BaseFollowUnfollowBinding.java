/*
 * Holds the views of the list_invitebynoti_item layout: a profile image in a frame, name and
 * username texts, a follow button, a LinearLayout and a plain view. A generated subclass passes
 * them to the protected constructor. The static methods inflate or bind the layout through
 * ViewDataBinding with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated FollowUnfollowBinding binding (layout list_invitebynoti_item): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class BaseFollowUnfollowBinding extends ViewDataBinding {
    public final android.widget.Button followButton;
    public final android.widget.FrameLayout imageFrame;
    public final android.widget.ImageView profileImage;
    public final android.widget.TextView nameView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView usernameView;
    public final android.view.View view;

    /**
     * The seven views are assigned by position. nameView and usernameView are both TextViews, so
     * swapping them would still compile but show each text in the other's view.
     */
    protected BaseFollowUnfollowBinding(Object bindingComponent, View root, android.widget.Button followButton, android.widget.FrameLayout imageFrame, android.widget.ImageView profileImage, android.widget.TextView nameView, android.widget.LinearLayout rootLayout, android.widget.TextView usernameView, android.view.View view) {
        super(bindingComponent, root, 0);
        this.followButton = followButton;
        this.imageFrame = imageFrame;
        this.profileImage = profileImage;
        this.nameView = nameView;
        this.rootLayout = rootLayout;
        this.usernameView = usernameView;
        this.view = view;
    }

    /**
     * Inflates a row. With attachToRoot true the view is added to root; otherwise root only
     * supplies layout parameters.
     */
    public static BaseFollowUnfollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseFollowUnfollowBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.list_invitebynoti_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BaseFollowUnfollowBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<BaseFollowUnfollowBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.list_invitebynoti_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a row view that is already inflated. The cast requires the binding that data binding
     * returns for list_invitebynoti_item to extend this class.
     */
    public static BaseFollowUnfollowBinding bind(View view) {
        return (BaseFollowUnfollowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.list_invitebynoti_item);
    }
}
