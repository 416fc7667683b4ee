/*
 * Holds a selected image view and a tag list for a layout whose concrete binding passes them in
 * through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerImageBinding extends ViewDataBinding {
  public final ImageView selectedImageView;

  public final RecyclerView tagsRv;

  /**
   * Takes the list before the image, the reverse of the field order.
   */
  public AbstractRecyclerImageBinding(Object _bindingComponent, View _root,
      RecyclerView tagsRv, ImageView selectedImageView) {
    super(_bindingComponent, _root, 0);
    this.selectedImageView = selectedImageView;
    this.tagsRv = tagsRv;
  }
}
