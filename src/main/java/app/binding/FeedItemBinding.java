/*
 * Wraps three item layouts in one ViewBinding. Each layout has its own constructor, which fixes
 * type: 0 for a ConstraintLayout with auto-link text and a scroll view, 1 for a ConstraintLayout
 * with text views, and 2 for a MaterialCardView. The six fields are shared by all three layouts,
 * so what primaryView, secondaryView and tertiaryView hold depends on the type. getRoot reads type
 * to choose the root view.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.luseen.autolinklibrary.AutoLinkTextView;

public final class FeedItemBinding implements ViewBinding {
  // Selects which of the three layouts this binding holds
  public final int type;

  /**
   * This is the root for types 0 and 1. For type 2 it is an inner view, not the root.
   */
  public final ConstraintLayout constraintLayout;

  public final AppCompatImageView imageView;

  /**
   * Type 2 keeps its MaterialCardView root here, and getRoot casts it back.
   */
  public final View primaryView;

  public final View secondaryView;

  public final View tertiaryView;

  /**
   * Typed as AppCompatTextView so one field can take both the MaterialTextView of types 0 and 1
   * and the AppCompatTextView of type 2.
   */
  public final AppCompatTextView textView;

  public FeedItemBinding(ConstraintLayout constraintLayout, MaterialTextView textView,
      ConstraintLayout primaryView, AppCompatImageView imageView, MaterialTextView secondaryView,
      MaterialTextView tertiaryView) {
    // Java picks among the three constructors by the argument types, so the static types at the
    // call site decide which type value is stored.
    this.type = 1;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
    this.primaryView = primaryView;
    this.imageView = imageView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }

  @Override
  public View getRoot() {
    // Types 0 and 1 fall through to the same constraintLayout root. Any other value casts
    // primaryView to MaterialCardView.
    switch (type) {
      case 0:
      case 1:
        return constraintLayout;
      default:
        return (MaterialCardView) primaryView;
    }
  }

  public FeedItemBinding(ConstraintLayout constraintLayout, AppCompatImageView imageView,
      AutoLinkTextView primaryView, NestedScrollView secondaryView, View tertiaryView,
      MaterialTextView textView) {
    this.type = 0;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.textView = textView;
  }

  public FeedItemBinding(MaterialCardView primaryView, MaterialCardView secondaryView,
      ConstraintLayout constraintLayout, AppCompatImageView imageView, LinearLayout tertiaryView,
      AppCompatTextView textView) {
    this.type = 2;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.tertiaryView = tertiaryView;
    this.textView = textView;
  }

  public ConstraintLayout getConstraintLayout() {
    return constraintLayout;
  }
}
