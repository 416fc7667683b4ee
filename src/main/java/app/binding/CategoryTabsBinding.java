/*
 * Turns an inflated view tree into a tab-strip binding and hands four of its views to
 * CategoryTabsBindingBase. The id table tells mapBindings which slot each view fills, and the
 * private constructor casts those slots in a fixed order. No values are bound here, so mDirtyFlags
 * only records whether a rebind is waiting until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class CategoryTabsBinding extends CategoryTabsBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, and these ids fill slots 1 to 3; the constructor casts slots 2 and 3 to
    // RadioButton, so the views at these ids must be radio buttons.
    sViewsWithIds.put(R.id.radioGroup,1);
    sViewsWithIds.put(R.id.rbUpcoming,2);
    sViewsWithIds.put(R.id.rtCategories,3);
  }

  /**
   * Starts at -1, every bit set, so the binding counts as pending until invalidateAll narrows it
   * to 0x1.
   */
  public long mDirtyFlags = -1;

  public CategoryTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the slot count: the root plus the three ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CategoryTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.HorizontalScrollView) bindings[0]
        , (android.widget.RadioGroup) bindings[1]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[3]
        );
    // Clears the root's view tag once mapping has read it; setRootTag then stores this binding on
    // the root.
    this.scrollContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // No variable is stored; every id reports true.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
