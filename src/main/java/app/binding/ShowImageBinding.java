/*
 * Binds a layout with a RelativeLayout root to its base binding: an image view at slot 1 and an
 * image RecyclerView at slot 2. The public constructor maps three slots, and the private one
 * passes slots 2 and 1 to the base and tags the root. The rebind methods only set and clear a
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class ShowImageBinding extends AbstractRecyclerImageBinding {

  public static final SparseIntArray sViewsWithIds;

  /**
   * Every bit is set until the constructor's invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbarShowImage, 1);
    sViewsWithIds.put(R.id.img_recycler, 2);
  }

  public ShowImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // There are three slots: the root at 0, the image view at 1 and the list at 2.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  // Takes the views found by mapBindings, indexed as in sViewsWithIds; index 0 is the root.
  private ShowImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[2], (ImageView) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);
    // The root's tag is cleared before setRootTag stores this binding on it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  /**
   * There are no bound expressions, so executing only clears the flags.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
