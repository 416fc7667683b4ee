/*
 * Binds a notification-row layout with a ConstraintLayout root. mapBindings fills four slots from
 * the id table, and the private constructor passes the image and two text views to
 * ProfileNotifyBindingBase. The dirty flag is set by invalidation and cleared by executeBindings,
 * since nothing is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class ProfileNotifyBinding extends ProfileNotifyBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is the image, 2 the name text and 3 the label text; the constructor passes them in
    // the order 1, 3, 2 to match the base parameters.
    sViewsWithIds.put(R.id.image_profile_noti,1);
    sViewsWithIds.put(R.id.txt_name_acc_rej,2);
    sViewsWithIds.put(R.id.lbl_panelist_ar,3);
  }

  /**
   * Starts at -1 so the binding reads as pending until invalidateAll sets 0x1.
   */
  public long mDirtyFlags = -1;

  public ProfileNotifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root at 0 plus three ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ProfileNotifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root after the mapping tag is cleared.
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
      // No variable is stored; any id reports true.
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
