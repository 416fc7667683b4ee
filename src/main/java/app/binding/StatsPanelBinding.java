/*
 * Binds a stats panel layout with a LinearLayout root into eleven slots. The private constructor
 * passes ten of them to NotificationNewBinding, wrapping the toolbar slot in its own binding
 * through GalleryBinding2.bind. Slot 3 is found but not passed on. Nothing is bound to the views,
 * so the dirty flag only marks a pending rebind until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class StatsPanelBinding extends NotificationNewBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is the toolbar, 4, 6 and 8 the three buttons, 5, 7 and 9 their counts, and 10 the
    // container frame.
    sViewsWithIds.put(R.id.toolbar1,1);
    sViewsWithIds.put(R.id.layout_button,2);
    sViewsWithIds.put(R.id.constraint_interaction,3);
    sViewsWithIds.put(R.id.btn_interaction,4);
    sViewsWithIds.put(R.id.txt_interactionCount,5);
    sViewsWithIds.put(R.id.btn_network,6);
    sViewsWithIds.put(R.id.txt_networkCount,7);
    sViewsWithIds.put(R.id.btn_rt,8);
    sViewsWithIds.put(R.id.txt_rtCount,9);
    sViewsWithIds.put(R.id.frml_container,10);
  }

  /**
   * -1 sets every bit, so the binding is pending until invalidateAll sets 0x1.
   */
  public long mDirtyFlags = -1;

  public StatsPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root plus the ten ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private StatsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 goes through GalleryBinding2.bind only when mapBindings found a view there; otherwise
    // null is passed.
    super(bindingComponent, root
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (bindings[1] != null) ? app.binding.GalleryBinding2.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        );
    // Clears the root's tag before setRootTag stores this binding on it.
    this.rootGroup.setTag(null);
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
