/*
 * Holds one of three layouts behind one ViewBinding, with type telling how mainView and extra must
 * be read. bind checks for a disclaimer text view under a LinearLayout root and builds type 2.
 * inflate creates the load-more layout, binds its progress child and builds type 1. The public
 * three-argument constructor accepts any type. getRoot and the getters cast the fields by that
 * type, so a caller must use the getter that matches the type that was built.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

public final class DisclaimerLoadMoreBinding implements ViewBinding {
  // 0: bare text view, 1: load-more progress row, 2: disclaimer inside a LinearLayout
  public final int type;

  public final View mainView;

  /**
   * For type 1 this holds the LoadingIndicatorBinding of the progress child; for type 2 it holds
   * the LinearLayout root.
   */
  public final Object extra;

  public DisclaimerLoadMoreBinding(View mainView, int type, Object extra) {
    this.type = type;
    this.mainView = mainView;
    this.extra = extra;
  }

  public static DisclaimerLoadMoreBinding bind(View rootView) {
    // findChildViewById searches below rootView. A missing view becomes a NullPointerException
    // whose message holds the resource name of the disclaimer id.
    MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, R.id.disclaimer);
    if (disclaimer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.disclaimer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new DisclaimerLoadMoreBinding((LinearLayout) rootView, disclaimer);
  }

  public static DisclaimerLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  public static DisclaimerLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes root the inflated
    // view itself, never the parent.
    View root = inflater.inflate(R.layout.item_progress_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    View pdLoadMore = ViewBindings.findChildViewById(root, R.id.pdLoadMore);
    if (pdLoadMore == null) {
      String missingId = root.getResources().getResourceName(R.id.pdLoadMore);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LoadingIndicatorBinding binding_pdLoadMore = LoadingIndicatorBinding.bind(pdLoadMore);
    // The root must be a ConstraintLayout for this cast to pass.
    return new DisclaimerLoadMoreBinding((ConstraintLayout) root, 1, binding_pdLoadMore);
  }

  @Override
  public View getRoot() {
    // Each case casts to the class its constructor stored. Type 0 expects a MaterialTextView in
    // mainView. Any type other than 0 or 1 returns extra as the LinearLayout.
    switch (type) {
      case 0:
        return (MaterialTextView) mainView;
      case 1:
        return (ConstraintLayout) mainView;
      default:
        return (LinearLayout) extra;
    }
  }

  public DisclaimerLoadMoreBinding(LinearLayout rootView, MaterialTextView disclaimer) {
    this.type = 2;
    this.extra = rootView;
    this.mainView = disclaimer;
  }

  /** The disclaimer text of a type 2 binding. */
  public MaterialTextView getTvDisclaimer() {
    // On a type 1 binding, mainView is a ConstraintLayout and this cast throws.
    return (MaterialTextView) mainView;
  }

  /** The LinearLayout holding the disclaimer of a type 2 binding. */
  public LinearLayout getLlDisclaimer() {
    return (LinearLayout) extra;
  }

  /** The root view, as getRoot returns it. */
  public View getRootView() {
    return getRoot();
  }
}
