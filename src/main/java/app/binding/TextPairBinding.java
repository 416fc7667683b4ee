package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding four views. Each is final and assigned once in the constructor.
 */
public abstract class TextPairBinding extends ViewDataBinding {

  /**
   * Passed to ViewDataBinding as the local field count, so this binding observes no fields.
   */
  public static final int NO_FLAG = 0;

  // views
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView titleText;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView subtitleText;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView badge;

  public TextPairBinding(Object bindingComponent, View root,
      androidx.appcompat.widget.AppCompatImageView icon,
      com.google.android.material.textview.MaterialTextView titleText,
      com.google.android.material.textview.MaterialTextView subtitleText,
      androidx.appcompat.widget.AppCompatImageView badge) {
    super(bindingComponent, root, NO_FLAG);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badge = badge;
  }

}
