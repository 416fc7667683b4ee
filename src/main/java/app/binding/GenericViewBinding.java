/*
 * Wraps an already-built ConstraintLayout and six child views as a ViewBinding. It has no bind
 * method, so callers must look up and pass every view themselves.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GenericViewBinding implements ViewBinding {
  public final ConstraintLayout constraintRoot;

  public final View leftView;

  public final View rightView;

  public final TextView topLabel;

  public final TextView bottomLabel;

  public final View topView;

  public final View bottomView;

  public final int variant;

  public GenericViewBinding(ConstraintLayout constraintRoot, View leftView,
      View rightView, TextView topLabel, TextView bottomLabel,
      View topView, View bottomView,int variant) {
    this.variant = variant;
    this.constraintRoot = constraintRoot;
    this.leftView = leftView;
    this.rightView = rightView;
    this.topLabel = topLabel;
    this.bottomLabel = bottomLabel;
    this.topView = topView;
    this.bottomView = bottomView;
  }

  @Override
  public View getRoot() {
    // Case 0 and default share one branch, so every variant value returns constraintRoot.
    switch (this.variant) {
      case 0:
      default:
        return constraintRoot;

    }
  }


  /**
   * Returns the same object as getRoot, typed as ConstraintLayout.
   */
  public androidx.constraintlayout.widget.ConstraintLayout getConstraintRoot() {
    return constraintRoot;
  }
}
