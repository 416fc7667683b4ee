package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Header binding shared by several layouts, with variant telling which one. Only container is
 * declared non-null.
 */
public final class HeaderBinding implements ViewBinding {
  /** Which layout this binding holds; it decides the type of the root view. */
  public final int variant;

  @NonNull
  public final ViewGroup container;

  /** The left view. */
  public final View leftView;

  /** The middle view. */
  public final View middleView;

  /** The right view. */
  public final View rightView;

  /** The title text. */
  public final TextView titleText;

  public HeaderBinding(ViewGroup container, View leftView, View middleView, View rightView,
      TextView titleText, int variant) {
    this.variant = variant;
    this.container = container;
    this.leftView = leftView;
    this.middleView = middleView;
    this.rightView = rightView;
    this.titleText = titleText;
  }

  /**
   * Casts for every variant, so calling this on a LinearLayout variant throws ClassCastException.
   */
  public final ConstraintLayout getConstraintRoot() {
    int variant = this.variant;
    ViewGroup container = this.container;
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Variants 0 and 1 have a ConstraintLayout root. Any other value requires a LinearLayout
    // container, or the cast throws ClassCastException.
    switch (variant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getConstraintRoot();
      default:
        return (LinearLayout) container;
    }
  }

  /**
   * Always produces variant 1, so the container must be a ConstraintLayout.
   */
  public HeaderBinding(ConstraintLayout container, AppCompatImageView leftView,
      ProgressBar middleView, AppCompatTextView titleText, View rightView) {
    this.variant = 1;
    this.container = container;
    this.leftView = leftView;
    this.middleView = middleView;
    this.titleText = titleText;
    this.rightView = rightView;
  }
}
