/*
 * Binds a ConstraintLayout root holding a MaterialTextView and two AppCompatImageViews, found by
 * the ids attach_logo, delete_logo and logo_view. bind finds each child by id in order and
 * constructs the binding with variant 1. getRoot ignores variant and returns the root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

public final class LogoBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout rootView;

  public final MaterialTextView attachLogo;

  public final AppCompatImageView deleteLogo;

  public final AppCompatImageView logoView;

  public LogoBinding(ConstraintLayout rootView, MaterialTextView attachLogo,
      AppCompatImageView deleteLogo, AppCompatImageView logoView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.attachLogo = attachLogo;
    this.deleteLogo = deleteLogo;
    this.logoView = logoView;
  }

  @Override
  public View getRoot() {
    switch (this.variant) {
      default:
        return rootView;
    }
  }

  public static LogoBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup break out while id still names that view, so the
    // code after the block can report it.
    missingId: {
      id = R.id.attach_logo;
      MaterialTextView attachLogo = ViewBindings.findChildViewById(rootView, id);
      if (attachLogo == null) {
        break missingId;
      }

      id = R.id.delete_logo;
      AppCompatImageView deleteLogo = ViewBindings.findChildViewById(rootView, id);
      if (deleteLogo == null) {
        break missingId;
      }

      id = R.id.logo_view;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the root is of another
      // type.
      return new LogoBinding((ConstraintLayout) rootView, attachLogo, deleteLogo, logoView, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
