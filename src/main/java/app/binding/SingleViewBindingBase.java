/*
 * Base binding that holds one content view, set once by a subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBindingBase extends ViewDataBinding {
  @NonNull
  public final View contentView;

  public SingleViewBindingBase(@NonNull Object _bindingComponent, @NonNull View _root,
      @NonNull View contentView) {
    // The 0 means no observed local fields.
    super(_bindingComponent, _root, 0);
    this.contentView = contentView;
  }
}
