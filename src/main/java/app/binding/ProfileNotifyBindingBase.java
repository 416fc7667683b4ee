/*
 * Keeps an image view and two text views of a notification row as final fields, set once by the
 * concrete binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileNotifyBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nameText;

  public ProfileNotifyBindingBase(@NonNull Object _bindingComponent, @NonNull View _root,
      @NonNull ImageView imageView, @NonNull TextView labelText,
      @NonNull TextView nameText) {
    // Passes 0 local fields, so ViewDataBinding watches no observables here.
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.labelText = labelText;
    this.nameText = nameText;
  }
}
