/*
 * Folds several player-related item layouts into one ViewBinding, told apart by type. Type 1 has a
 * LinearLayout root with a StyledPlayerView, types 2 and 3 have ConstraintLayout roots built by
 * their own constructors, and the six-argument constructor takes the type from the caller. Views
 * sit in generic fields whose meaning depends on the type, and extra is an Object so it can hold a
 * text view or whatever the general constructor receives. getRoot and getConstraintRoot cast
 * container back according to the type.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.textview.MaterialTextView;

public final class PlayerItemBinding implements ViewBinding {
  // Selects which layout this binding holds; type 1 has a LinearLayout root
  public final int type;

  /**
   * Typed as ViewGroup so both the ConstraintLayout and the LinearLayout roots fit.
   */
  public final ViewGroup container;

  public final View primaryView;

  public final Object extra;

  public final View detailView;

  public final View secondaryView;

  /**
   * Stores the given type unchanged, while container is always passed in as a ConstraintLayout.
   */
  public PlayerItemBinding(ConstraintLayout container, AppCompatImageView primaryView,
      View secondaryView, Object extra, View detailView, int type) {
    this.type = type;
    this.container = container;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.extra = extra;
    this.detailView = detailView;
  }

  public ConstraintLayout getConstraintRoot() {
    // Every case casts container to ConstraintLayout, so the switch does not change the result.
    switch (type) {
      case 0:
        return (ConstraintLayout) container;
      case 2:
        return (ConstraintLayout) container;
      case 3:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  public View getRoot() {
    // Type 1 returns the LinearLayout directly. Every other type goes through getConstraintRoot.
    switch (type) {
      case 0:
        return getConstraintRoot();
      case 1:
        return (LinearLayout) container;
      case 2:
        return getConstraintRoot();
      case 3:
        return getConstraintRoot();
      default:
        return getConstraintRoot();
    }
  }

  public PlayerItemBinding(ConstraintLayout container, AppCompatImageView primaryView,
      AppCompatImageView secondaryView, AppCompatTextView detailView, AppCompatTextView extra) {
    // Type 2: two image views, with text views in detailView and extra.
    this.type = 2;
    this.container = container;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.detailView = detailView;
    this.extra = extra;
  }

  public PlayerItemBinding(ConstraintLayout container, AppCompatTextView detailView,
      ConstraintLayout primaryView, RecyclerView secondaryView, AppCompatTextView extra) {
    // Type 3: a nested ConstraintLayout in primaryView, a RecyclerView in secondaryView, and text
    // views in detailView and extra.
    this.type = 3;
    this.container = container;
    this.detailView = detailView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.extra = extra;
  }

  public PlayerItemBinding(LinearLayout container, MaterialTextView primaryView,
      MaterialTextView extra, StyledPlayerView detailView, RecyclerView secondaryView) {
    // Type 1: text views in primaryView and extra, the player view in detailView, and a
    // RecyclerView in secondaryView.
    this.type = 1;
    this.container = container;
    this.primaryView = primaryView;
    this.extra = extra;
    this.detailView = detailView;
    this.secondaryView = secondaryView;
  }
}
