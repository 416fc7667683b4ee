/*
 * Holds an image view and a content view under one of two root types. variant records which
 * constructor built the binding, and getRoot uses it to cast the root. bind finds the two required
 * children by id and throws with the missing view's resource name when either is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrivan.app.R;
import com.google.android.material.textview.MaterialTextView;

public final class ProfileImageBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final View contentView;

    public final AppCompatImageView imageView;

    /**
     * 0 means a CardView root with a MaterialTextView as content, and 1 means a LinearLayout root
     * with a RecyclerView as content.
     */
    public final int variant;

    public ProfileImageBinding(CardView rootView, AppCompatImageView imageView, MaterialTextView contentView) {
        variant = 0;
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentView = contentView;
    }

    public ProfileImageBinding(LinearLayout rootView, RecyclerView contentView, AppCompatImageView imageView) {
        variant = 1;
        this.rootView = rootView;
        this.contentView = contentView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        // Any variant other than 0 is cast to LinearLayout.
        switch (variant) {
            case 0:
                return (CardView) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

  /**
   * Always builds the CardView variant, so a root that is not a CardView throws ClassCastException
   * once both children are found.
   */
  public static ProfileImageBinding bind(View rootView) {
    int id;
    id = R.id.image;
    AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image);
    if (imageView != null) {
      // id is updated before each lookup so the error names the view that failed. If image is
      // missing the message names R.id.image, and if only profile is missing it names
      // R.id.profile.
      id = com.jalrivan.app.R.id.profile;
      MaterialTextView contentView = ViewBindings.findChildViewById(rootView, com.jalrivan.app.R.id.profile);
      if (contentView != null) {
        return new ProfileImageBinding((CardView) rootView, imageView, contentView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
