/*
 * View binding for a list item whose ConstraintLayout root holds a check icon, an image and a
 * level title. bind looks the children up in a fixed order and either returns a filled binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrivan.app.R;

public final class LevelItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView ivCheck;

  public final ImageView ivImage;

  /**
   * Same object as rootView, because bind casts the root once for each of the two fields.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView tvLevelTitle;

  public LevelItemBinding(ConstraintLayout rootView,
      AppCompatImageView ivCheck, ImageView ivImage,
      ConstraintLayout contentLayout, AppCompatTextView tvLevelTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivImage = ivImage;
    this.contentLayout = contentLayout;
    this.tvLevelTitle = tvLevelTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LevelItemBinding bind(View rootView) {
    int id;
    // id always holds the id just searched for, so a break leaves it on the missing view; e.g.
    // with iv_check found and iv_image absent, the message names iv_image.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // This cast runs before the title lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when tv_level_title exists.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_level_title;
      AppCompatTextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      return new LevelItemBinding((ConstraintLayout) rootView, ivCheck, ivImage, contentLayout,
          tvLevelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
