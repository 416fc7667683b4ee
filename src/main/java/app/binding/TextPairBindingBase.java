/*
 * Holds two text views and the ConstraintLayout that contains them as final fields, set once by a
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout container;

  public TextPairBindingBase(@NonNull Object _bindingComponent, @NonNull View _root,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull ConstraintLayout container) {
    // The 0 tells ViewDataBinding that no local fields are observed.
    super(_bindingComponent, _root, 0);
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
  }
}
