/*
 * Binds a list section layout to the base binding's fields: a label, a see-all text and a
 * RecyclerView. mapBindings fills five slots from the root, and three of them go to the base
 * constructor. The remaining methods just set and clear a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class ShortVideosBinding extends AbstractTextListBinding {

  public static final SparseIntArray sViewsWithIds;

  /**
   * Dirty bits, which stay at -1 until the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvItemListLabelSV, 1);
    sViewsWithIds.put(R.id.tvSeeAll, 2);
    sViewsWithIds.put(R.id.header_flow, 3);
    sViewsWithIds.put(R.id.rvShortVideos, 4);
  }

  public ShortVideosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // There are five slots: the root at index 0 and ids 1 to 4.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Takes the views found by mapBindings, indexed as in sViewsWithIds; index 0 is the root.
  private ShortVideosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passed in base-constructor order: the list in slot 4 comes before the two labels in slots 1
    // and 2. A view of another class throws ClassCastException here.
    super(bindingComponent, root,
        (RecyclerView) bindings[4],
        (AppCompatTextView) bindings[1],
        (AppCompatTextView) bindings[2]);
    // Type check for a view the base binding does not keep.
    Flow headerFlow = (Flow) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first rebind, which only clears the flag.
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

  /**
   * Reports success for any id without storing the value.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Clearing the flags is all a rebind does, since nothing is bound.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
