/*
 * Maps an invitation layout with a ConstraintLayout root into twelve slots, then passes two
 * buttons and two text views up to ActionBinding. The guidelines, the animation view and the inner
 * constraint layout are found but not kept. No variables or observables are bound: invalidateAll
 * sets a dirty bit, executeBindings clears it, and hasPendingBindings reports whether it is set.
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

public final class InviteManageAltBinding extends ActionBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each number is the slot the private constructor reads: 11 and 9 are the buttons, 6 and 7 the
    // text views.
    sViewsWithIds.put(R.id.guidelineHorizontal05,1);
    sViewsWithIds.put(R.id.guidelineHorizontal50,2);
    sViewsWithIds.put(R.id.guidelineVertical05,3);
    sViewsWithIds.put(R.id.guidelineVertical95,4);
    sViewsWithIds.put(R.id.anim_liveicon,5);
    sViewsWithIds.put(R.id.invitedPeopleCount,6);
    sViewsWithIds.put(R.id.youCanEditManageInvitationsTextView,7);
    sViewsWithIds.put(R.id.constraintManageAndDoneForNow,8);
    sViewsWithIds.put(R.id.btnManageInvitations,9);
    sViewsWithIds.put(R.id.guideline,10);
    sViewsWithIds.put(R.id.btnDoneForNow,11);
  }

  /**
   * -1 sets every bit, so the binding reads as pending until invalidateAll sets 0x1 at the end of
   * construction.
   */
  public long mDirtyFlags = -1;

  public InviteManageAltBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is slot 0 for the root plus the eleven ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private InviteManageAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so the binding can be found again from that view.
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
        // A single bit is enough, since the only work executeBindings does is clear it.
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
