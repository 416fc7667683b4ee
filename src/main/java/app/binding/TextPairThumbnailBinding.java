/*
 * Binds a layout whose ConstraintLayout root holds another ConstraintLayout with two text views,
 * and passes those three views to TextPairBindingBase. mapBindings fills four slots from the id
 * table. No data is bound, so the dirty flag only shows a pending rebind until executeBindings
 * clears it.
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

public final class TextPairThumbnailBinding extends TextPairBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 becomes container, and slots 2 and 3 become firstText and secondText.
    sViewsWithIds.put(R.id.th1,1);
    sViewsWithIds.put(R.id.textView2,2);
    sViewsWithIds.put(R.id.textView3,3);
  }

  /**
   * -1, all bits set, reads as pending until invalidateAll sets 0x1.
   */
  public long mDirtyFlags = -1;

  public TextPairThumbnailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the three ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TextPairThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // After the mapping tag is cleared, the root is tagged with this binding.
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
