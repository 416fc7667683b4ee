/*
 * Wraps toolbar layouts in one ViewBinding. Types 0 and 1 have ConstraintLayout roots, and type 2
 * is a MaterialToolbar root. bind checks for the back and title views and builds type 2, with the
 * toolbar as both container and tertiaryView. getRoot and getConstraintRoot cast container
 * according to the type.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

public final class ToolbarBinding implements ViewBinding {
  // Types 0 and 1 have a ConstraintLayout root, type 2 a MaterialToolbar root
  public final int type;

  public final ViewGroup container;

  public final View primaryView;

  public final View secondaryView;

  public final View tertiaryView;

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      // id tracks the view being checked, so the message after the block names whichever view is
      // missing first. go_back is checked before title.
      id = R.id.go_back;
      ImageView goBack = ViewBindings.findChildViewById(rootView, R.id.go_back);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another class throws
      // ClassCastException.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      // The toolbar fills both container and tertiaryView. Type 2 makes getRoot return it.
      return new ToolbarBinding(toolbar, goBack, title, toolbar, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getConstraintRoot() {
    // Both cases cast container to ConstraintLayout. getRoot calls this only for types 0 and 1.
    switch (type) {
      case 0:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  public View getRoot() {
    // Any type other than 0 or 1 returns container as the MaterialToolbar.
    switch (type) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getConstraintRoot();
      default:
        return (MaterialToolbar) container;
    }
  }

  public ToolbarBinding(ViewGroup container, View primaryView, View secondaryView,
      View tertiaryView, int type) {
    this.type = type;
    this.container = container;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }
}
