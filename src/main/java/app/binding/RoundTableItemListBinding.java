/*
 * Binds a list with a checked label. The root, the label and the list are located in one pass, and
 * the list and label go to the base class in that order. With no variables, invalidateAll and
 * executeBindings only set and clear the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RoundTableItemListBinding extends CheckedListBaseBinding  {
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.jalrivan.app.R.id.tv_item_list_label, 1);
    VIEW_IDS.put(com.jalrivan.app.R.id.rv_all_rt_item, 2);
  }

  public RoundTableItemListBinding(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root at 0, tv_item_list_label at 1 and rv_all_rt_item at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }
  private RoundTableItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is passed before slot 1 because the base constructor takes the list first; a missing
    // view reaches it as null.
    super(bindingComponent, root
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[1]
      );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
