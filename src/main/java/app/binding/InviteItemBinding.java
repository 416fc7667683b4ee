package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an invite row. Parameters carry layout id names and are stored under generic field
 * names; for example, btnInvite becomes primaryButton and nameInitials becomes badgeText.
 */
public abstract class InviteItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView badgeText;

  static {
    DEFAULT_VALUE = 0;
  }

  public InviteItemBinding(Object _bindingComponent, View _root,
      Button btnInvite, ImageView leftImage, ImageView rightImage, TextView tvName,
      TextView tvUsername, LinearLayout linearBgContainer, TextView nameInitials) {
    // 0 observable fields, so no field-change callbacks.
    super(_bindingComponent, _root, 0);
    this.primaryButton = btnInvite;
    this.leftIcon = leftImage;
    this.rightIcon = rightImage;
    this.titleText = tvName;
    this.subtitleText = tvUsername;
    this.actionContainer = linearBgContainer;
    this.badgeText = nameInitials;
  }

  /** The follow button (btn_follow) under the name FollowUnfollowAdapter reads. */
  public Button getBtnFollow() {
    return primaryButton;
  }

  public static InviteItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<InviteItemBinding>inflateInternal(inflater,
        com.jalrivan.app.R.layout.item_follow_unfollow, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
