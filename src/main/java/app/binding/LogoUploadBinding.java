/*
 * Holds the views of one of three layouts in the same six fields, with layoutType recording which
 * shape was built so getRoot can cast the root to match. bind fills type 1 from a LinearLayout
 * row, bindShareToolbar fills type 2 from a Toolbar, and the second constructor builds type 0
 * around a ConstraintLayout. Both static methods check the children in a fixed order and throw a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * Binding shared by several layouts; layoutType tells which one is held:
 * 0 a constraint layout root, 1 the logo upload row, 2 the share toolbar.
 */
public final class LogoUploadBinding implements ViewBinding {
  public final int layoutType;

  public final ViewGroup rootView;

  public final View ivEdit;

  public final View ivLogo;

  public final View ivRemove;

  /**
   * Typed Object because type 0 stores a ProfileHeaderBinding2 here, while types 1 and 2 store a
   * TextView.
   */
  public final Object tvEditUploadLogo;

  public LogoUploadBinding(ViewGroup rootView, View ivEdit, View ivLogo, View ivRemove,
      TextView tvEditUploadLogo, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.ivRemove = ivRemove;
    this.tvEditUploadLogo = tvEditUploadLogo;
  }

  public LogoUploadBinding(ConstraintLayout rootView, AppCompatImageView ivEdit,
      MaterialTextView ivLogo, ProfileHeaderBinding2 tvEditUploadLogo, MaterialTextView ivRemove) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.tvEditUploadLogo = tvEditUploadLogo;
    this.ivRemove = ivRemove;
  }

  public ConstraintLayout getConstraintRoot() {
    return (ConstraintLayout) rootView;
  }

  /**
   * Only bind produces a LinearLayout root (type 1); for any other root this cast throws
   * ClassCastException.
   */
  public LinearLayout getLinearRoot() {
    return (LinearLayout) rootView;
  }

  @Override
  public View getRoot() {
    // Type 0 and any unlisted value fall to the default, which casts to ConstraintLayout.
    switch (layoutType) {
      case 1:
        return (LinearLayout) rootView;
      case 2:
        return (Toolbar) rootView;
      default:
        return getConstraintRoot();
    }
  }

  public static LogoUploadBinding bind(View rootView) {
    int id;
    // id tracks the view being searched for, so a break reports that view; e.g. if ivLogo is
    // missing, the message names ivLogo and ivRemove is never searched.
    missingId: {
      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvEditUploadLogo;
      TextView tvEditUploadLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditUploadLogo == null) {
        break missingId;
      }

      return new LogoUploadBinding((LinearLayout) rootView, ivEdit, ivLogo, ivRemove,
          tvEditUploadLogo, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LogoUploadBinding bindShareToolbar(View rootView) {
    int id;
    missingId: {
      id = R.id.ras;
      Button ras = ViewBindings.findChildViewById(rootView, id);
      if (ras == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root fills both rootView and the ivRemove slot; a root that is not a Toolbar fails
      // here before toolbar_title1 is searched.
      Toolbar toolbar = (Toolbar) rootView;
      id = R.id.toolbar_title1;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // ras goes to ivEdit, share to ivLogo, and toolbar_title1 to tvEditUploadLogo.
      return new LogoUploadBinding(toolbar, ras, share, toolbar, toolbarTitle, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
