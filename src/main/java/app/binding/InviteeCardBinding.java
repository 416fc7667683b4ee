/*
 * Maps a list-row layout whose root is a LinearLayout into seven slots and hands six views to
 * ItemInviteesListBinding. Slot 1, the card, is found but not passed on. The dirty flag shows
 * whether a rebind is pending and is cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class InviteeCardBinding extends ItemInviteesListBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers are what the private constructor indexes: 6 is the follow button, 2 to 5 the
    // image frame, image and two text views.
    sViewsWithIds.put(R.id.FollowUnfollow_card,1);
    sViewsWithIds.put(R.id.image_frame,2);
    sViewsWithIds.put(R.id.image_profile,3);
    sViewsWithIds.put(R.id.lbl_nameInvitee,4);
    sViewsWithIds.put(R.id.txt_username,5);
    sViewsWithIds.put(R.id.btn_follow,6);
  }

  /**
   * -1, all bits set, keeps the binding pending until invalidateAll sets 0x1.
   */
  public long mDirtyFlags = -1;

  public InviteeCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private InviteeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as a LinearLayout, so this layout's root must be one or the cast
    // throws.
    super(bindingComponent, root
        , (android.widget.Button) bindings[6]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        );
    // The root tag is cleared before setRootTag stores this binding there.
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
        // Replaces the state with 0x1; requestRebind then asks for executeBindings to run.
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
