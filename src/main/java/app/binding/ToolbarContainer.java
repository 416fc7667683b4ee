package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Variants 0 to 2 use a ConstraintLayout root. Any other variant requires a MaterialToolbar
 * container, or getRoot throws ClassCastException.
 */
public final class ToolbarContainer implements ViewBinding {
  /** Which layout this binding holds; it decides the type of the root view. */
  public final int variant;

  @NonNull
  public final ViewGroup container;

  public final View contentView;

  public final Object secondaryData;

  public final Object primaryData;

  /**
   * Casts for every variant, so it throws ClassCastException when the container is a
   * MaterialToolbar.
   */
  public final ConstraintLayout getConstraintRoot() {
    int variant = this.variant;
    ViewGroup container = this.container;
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      case 1:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getConstraintRoot();
      case 2:
        return getConstraintRoot();
      default:
        return (MaterialToolbar) container;
    }
  }

  public ToolbarContainer(ViewGroup container, View contentView, Object secondaryData,
      Object primaryData, int variant) {
    this.variant = variant;
    this.container = container;
    this.contentView = contentView;
    this.secondaryData = secondaryData;
    this.primaryData = primaryData;
  }
}
