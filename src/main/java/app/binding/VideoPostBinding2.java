/*
 * Binds a video post item. One pass locates the root and twenty-five ids, the root layout and
 * eight text views go to the post base class, and the other located views are not kept. The
 * constructor clears the root tag, registers the binding on the root and requests one rebind; with
 * no variables, that rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class VideoPostBinding2 extends PostItemBindingBase  {
  /**
   * Ids take slots 1 to 25 in the order they are put here, for example tvLikeCount at 18, so
   * reordering or renumbering an entry must be matched by the casts below.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.jalrivan.app.R.id.snippet_exo_player, 1);
    VIEW_IDS.put(com.jalrivan.app.R.id.mainConstraintLayout, 2);
    VIEW_IDS.put(com.jalrivan.app.R.id.tv_type, 3);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraint_profile, 4);
    VIEW_IDS.put(com.jalrivan.app.R.id.image_frame, 5);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivAvatar, 6);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvAvatar, 7);
    VIEW_IDS.put(com.jalrivan.app.R.id.llName, 8);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvName, 9);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivVerificationIcon, 10);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvUserName, 11);
    VIEW_IDS.put(com.jalrivan.app.R.id.linearLayout, 12);
    VIEW_IDS.put(com.jalrivan.app.R.id.tv_location, 13);
    VIEW_IDS.put(com.jalrivan.app.R.id.tv_hash_tags, 14);
    VIEW_IDS.put(com.jalrivan.app.R.id.btnFollow, 15);
    VIEW_IDS.put(com.jalrivan.app.R.id.linearLayout7, 16);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivLike, 17);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvLikeCount, 18);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivDislike, 19);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvDislike, 20);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivComment, 21);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvComment, 22);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivShare, 23);
    VIEW_IDS.put(com.jalrivan.app.R.id.clCaption, 24);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvCaption, 25);
  }

  public VideoPostBinding2(DataBindingComponent bindingComponent, View root) {
    // 26 is the root slot plus the twenty-five ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, VIEW_IDS));
  }
  private VideoPostBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: the root, then tvAvatar 7,
    // tvComment 22, tvDislike 20, tvLikeCount 18, tv_location 13, tvName 9, tv_type 3 and
    // tvUserName 11. A cast fails with ClassCastException if a layout view's type changes.
    super(bindingComponent, root
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[11]
      );
    // rootLayout is inherited, so the base constructor must already have set it, or this call
    // throws NullPointerException.
    this.rootLayout.setTag(null);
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
