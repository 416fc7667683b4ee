/*
 * Binds a profile header whose root is either a ConstraintLayout (type 0) or a CardView (type 1).
 * bind checks for the image and the name text, then builds a CardView binding. getRoot casts
 * container according to the type.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrivan.app.R;
import com.google.android.material.textview.MaterialTextView;

public final class ProfileHeaderBinding2 implements ViewBinding {
  // Type 0 has a ConstraintLayout root, type 1 a CardView root
  public final int type;

  public final ViewGroup container;

  public final View primaryView;

  public final View secondaryView;

  public static ProfileHeaderBinding2 bind(View rootView) {
    // id always holds the id being looked up, so the exception after the block names the first
    // view that was missing.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image);
      if (imageView == null) {
        break missingId;
      }

      id = com.jalrivan.app.R.id.profile;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, com.jalrivan.app.R.id.profile);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both views exist. rootView must be a CardView for the cast to pass.
      return new ProfileHeaderBinding2((CardView) rootView, imageView, tvName, 1);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    // Any type other than 0 is read as a CardView.
    switch (type) {
      case 0:
        return (ConstraintLayout) container;
      default:
        return (CardView) container;
    }
  }

  public ProfileHeaderBinding2(ViewGroup container, View primaryView, View secondaryView,
      int type) {
    this.type = type;
    this.container = container;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }
}
