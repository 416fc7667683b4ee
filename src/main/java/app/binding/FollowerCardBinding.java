/*
 * Binds a follower card layout. The constructor walks the view tree once, records the root and
 * twelve ids in an array, and passes five of those views to the base class. No variables are
 * bound, so the dirty flag only tracks whether the single rebind after construction has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FollowerCardBinding extends FollowerCardBindingBase  {
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
   * image_frame, mapped to 3, becomes bindings[3].
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.jalrivan.app.R.id.Follower_card, 1);
    VIEW_IDS.put(com.jalrivan.app.R.id.rl_main, 2);
    VIEW_IDS.put(com.jalrivan.app.R.id.image_frame, 3);
    VIEW_IDS.put(com.jalrivan.app.R.id.img_profile, 4);
    VIEW_IDS.put(com.jalrivan.app.R.id.lbl_name_follow, 5);
    VIEW_IDS.put(com.jalrivan.app.R.id.lbl_handle_follow, 6);
    VIEW_IDS.put(com.jalrivan.app.R.id.icon_setting, 7);
    VIEW_IDS.put(com.jalrivan.app.R.id.layoutfollow, 8);
    VIEW_IDS.put(com.jalrivan.app.R.id.btn_unfollow, 9);
    VIEW_IDS.put(com.jalrivan.app.R.id.btn_follow, 10);
    VIEW_IDS.put(com.jalrivan.app.R.id.txt_followsyou, 11);
    VIEW_IDS.put(com.jalrivan.app.R.id.view, 12);
  }

  public FollowerCardBinding(DataBindingComponent bindingComponent, View root) {
    // 13 is the array size: the root plus the twelve ids. A view that is not found leaves its slot
    // null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
  }
  private FollowerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (android.widget.FrameLayout) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[11]
      , (View) bindings[12]
      );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // The field initializer ran right after super and set every flag bit; this call narrows the
    // flags to 0x1 and schedules executeBindings.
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
