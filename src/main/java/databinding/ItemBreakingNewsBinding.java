/*
 * Base type for a data-binding class of a news item with a profile image, a username, a title and
 * a preview image. The concrete subclass comes from data binding's mapper for the
 * item_breaking_news layout. Both inflate and bind go through the default binding component, and
 * the object they return is cast to this base type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding four views. Each is final and assigned once in the constructor.
 */
public abstract class ItemBreakingNewsBinding extends ViewDataBinding {

  /**
   * Passed to ViewDataBinding as the local field count, so this binding observes no fields.
   */
  public static final int NO_FLAG = 0;

  // views
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgProfile;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView txtUsername;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView txtTitle;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgPreview;

  public ItemBreakingNewsBinding(Object bindingComponent, View root,
      androidx.appcompat.widget.AppCompatImageView imgProfile,
      com.google.android.material.textview.MaterialTextView txtUsername,
      com.google.android.material.textview.MaterialTextView txtTitle,
      androidx.appcompat.widget.AppCompatImageView imgPreview) {
    // The superclass stores the root and the component first; the four view fields are written
    // only after it returns, and they are never written again.
    super(bindingComponent, root, NO_FLAG);
    this.imgProfile = imgProfile;
    this.txtUsername = txtUsername;
    this.txtTitle = txtTitle;
    this.imgPreview = imgPreview;
  }


  @NonNull
  public static ItemBreakingNewsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // inflateInternal lets the data binding mapper choose the subclass for this layout; with
    // attachToRoot false and a non-null root, root only supplies layout parameters.
    return ViewDataBinding.<ItemBreakingNewsBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_breaking_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBreakingNewsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_breaking_news; the cast relies on the mapper
    // returning a binding for that layout id.
    return (ItemBreakingNewsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_breaking_news);
  }
}
