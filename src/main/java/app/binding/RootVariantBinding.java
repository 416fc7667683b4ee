/*
 * Wraps a layout whose root is a LinearLayout or a ConstraintLayout, as the caller's variant says,
 * and exposes two child views.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootVariantBinding implements ViewBinding {
  // 0: the root is a LinearLayout, otherwise a ConstraintLayout
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * The caller must pass a root that matches variant: a LinearLayout for 0, a ConstraintLayout for
   * any other value.
   */
  public RootVariantBinding(@NonNull ViewGroup rootView, @NonNull View v1, @NonNull View v2,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A root of the wrong type for the variant makes the cast throw ClassCastException.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
