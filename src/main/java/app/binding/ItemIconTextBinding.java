package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrivan.app.R;

/**
 * Binding for an icon-and-text row whose root must be a ConstraintLayout. Only three of its text
 * views are kept.
 */
public final class ItemIconTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layout;

  /** The icon text. */
  @NonNull
  public final TextView titleText;

  /** The label 1. */
  @NonNull
  public final TextView subtitleText;

  /** The tv name. */
  @NonNull
  public final TextView nameText;

  public ItemIconTextBinding(@NonNull ConstraintLayout layout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView nameText) {
    this.layout = layout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return layout;
  }

  @NonNull
  public static ItemIconTextBinding bind(@NonNull View rootView) {
    int id;
    // Every id below must resolve to a non-null view. The first null result leaves this block with
    // id still holding that view's id, so the exception names the view that failed.
    miss: {
      TextView titleText;
      id = R.id.icon_text;
      titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break miss;
      }

      id = R.id.image_frame;
      RelativeLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break miss;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break miss;
      }

      id = R.id.ivVerificationIcon;
      ImageView ivVerificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVerificationIcon == null) {
        break miss;
      }

      id = R.id.label1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break miss;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break miss;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break miss;
      }

      id = R.id.user_details;
      LinearLayout userDetails = ViewBindings.findChildViewById(rootView, id);
      if (userDetails == null) {
        break miss;
      }

      return new ItemIconTextBinding(layout, titleText, subtitleText,
          nameText);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
