/*
 * Holds the views of a layout whose root can be one of several container types. rootType records
 * which type was inflated, and getRoot returns the root after casting it to that type.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class MultiRootBinding2 implements ViewBinding {
  public final int rootType;
  public final View rootView;
  // views
  public final View secondView;
  public final View thirdView;
  public final View fourthView;
  public final View fifthView;

  @Override
  public final @NonNull View getRoot() {
    View view=rootView;
    // Value 0 casts to ConstraintLayout and 1 to HorizontalScrollView, and a root of any other
    // type throws ClassCastException. Any other rootType returns rootView uncast, and the same
    // object comes back in every case.
    switch (rootType) {
      case 0: {
        view= (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      } break;
      case 1: {
        view= (android.widget.HorizontalScrollView) rootView;
      } break;
    }
    return view;
  }

  public MultiRootBinding2(View root, AppCompatImageView secondView, View thirdView, View fourthView,
      AppCompatTextView fifthView, int rootType) {
    this.rootType=rootType;
    this.rootView=root;
    this.secondView=secondView;
    this.thirdView=thirdView;
    this.fourthView=fourthView;
    this.fifthView=fifthView;
  }

}
