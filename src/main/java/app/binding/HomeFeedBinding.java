/*
 * Binds a refresh-list layout that includes item_sticky_header_home, whose binding arrives as a
 * FilterBinding in slot 1. The static block records that include so mapBindings builds the child
 * binding. Invalidation, pending checks, the lifecycle owner and executeBindings are each passed
 * on to that child. mDirtyFlags tracks this layout alone: bit 0x1 when the child is reported
 * changed, bit 0x2 after invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrivan.app.R;

public final class HomeFeedBinding extends RefreshListBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = new IncludedLayouts(5);

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    String[] _includedLayouts = new String[1];
    int[] _includeIds = new int[1];
    int[] _layoutIds = new int[1];
    // The include's layout name, its slot (1) and its layout resource share index 0 of these three
    // arrays, so the three must stay aligned.
    _includedLayouts[0] = "item_sticky_header_home";
    _includeIds[0] =  1;
    _layoutIds[0] =  R.layout.item_sticky_header_home;
    sIncludes.layouts[0] = _includedLayouts;
    sIncludes.indexes[0] = _includeIds;
    sIncludes.layoutIds[0] = _layoutIds;
    // Ids take slots 2 to 4; slot 0 is the root and slot 1 the include.
    sViewsWithIds.put(R.id.srlHome,2);
    sViewsWithIds.put(R.id.rvAllVideosMain,3);
    sViewsWithIds.put(R.id.container,4);
  }

  /**
   * -1 makes the binding read as pending until the constructor's invalidateAll sets 0x2.
   */
  public long mDirtyFlags = -1;

  public HomeFeedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HomeFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (app.binding.FilterBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Links the included binding to this one as its container before the first rebind is
    // requested.
    setContainedBinding(this.includedLayout);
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
    // Pending work only in the included layout still counts as pending here.
    if (this.includedLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well means the next executeBindings runs both.
    this.includedLayout.invalidateAll();
    requestRebind();
  }


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so both bindings observe under one lifecycle.
    this.includedLayout.setLifecycleOwner(lifecycleOwner);

  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included binding; any other id is ignored and returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeRlParentAll((app.binding.FilterBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRlParentAll(app.binding.FilterBinding RlParentAll, int fieldId) {
    // Field id 0 means the whole included binding changed
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The child runs after this binding's flags are cleared; a flag set during the child's pass
    // stays pending.
    executeBindingsOn(this.includedLayout);
  }
}
