package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an empty-state view made of an icon and a label, both supplied by subclasses.
 */
public abstract class EmptyStateBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView labelText;

  static {
    DEFAULT_VALUE = 0;
  }

  public EmptyStateBinding(Object _bindingComponent, View _root,
      ImageView ivIcon, AppCompatTextView label) {
    // 0 observable fields.
    super(_bindingComponent, _root, 0);
    this.iconImage = ivIcon;
    this.labelText = label;
  }
}
