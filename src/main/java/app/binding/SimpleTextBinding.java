/*
 * Pairs a ConstraintLayout root with one AppCompatTextView as a ViewBinding. Both come in through
 * the constructor, and getRoot returns the root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleTextBinding implements ViewBinding {
  public final ConstraintLayout constraintRoot;

  public final AppCompatTextView label;

  public SimpleTextBinding(ConstraintLayout constraintRoot,
      AppCompatTextView label) {
    this.constraintRoot = constraintRoot;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return constraintRoot;
  }
}
