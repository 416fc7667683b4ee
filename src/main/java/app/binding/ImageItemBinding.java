/*
 * Holds the root ConstraintLayout and one image view of an image item layout, and returns the root
 * through getRoot.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding
  implements ViewBinding
{
  public final ConstraintLayout root;
  public final AppCompatImageView image;
  
  public ImageItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView)
  {
    this.root = constraintLayout;
    this.image = appCompatImageView;
  }

  @Override
  public final View getRoot()
  {
    // Returns the ConstraintLayout stored by the constructor, typed as View.
    return this.root;
  }
}
