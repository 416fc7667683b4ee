/*
 * Builds a data binding over a post item layout by finding its views through a static id-to-slot
 * table and passing some of them to PostBaseBinding. It has no variables or observed fields, so
 * dirtyFlags is its only state. The constructor marks the binding dirty and requests a rebind,
 * executeBindings just clears the flag, and all reads and writes of the flag happen under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class PostItemBinding2 extends PostBaseBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is not listed and
   * is read as the root ConstraintLayout, so 23 entries give the array size of 24.
   */
  public static final SparseIntArray viewIndexMap;
  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.snippet_exo_player, 1);
    viewIndexMap.put(R.id.layout_constraint, 2);
    viewIndexMap.put(R.id.image_frame, 3);
    viewIndexMap.put(R.id.ivAvatar, 4);
    viewIndexMap.put(R.id.tvAvatar, 5);
    viewIndexMap.put(R.id.llName, 6);
    viewIndexMap.put(R.id.tvName, 7);
    viewIndexMap.put(R.id.ivVerificationIcon, 8);
    viewIndexMap.put(R.id.tvUserName, 9);
    viewIndexMap.put(R.id.linearLayout, 10);
    viewIndexMap.put(R.id.tv_location, 11);
    viewIndexMap.put(R.id.tv_hash_tags, 12);
    viewIndexMap.put(R.id.btnFollow, 13);
    viewIndexMap.put(R.id.linearLayout7, 14);
    viewIndexMap.put(R.id.ivLike, 15);
    viewIndexMap.put(R.id.tvLikeCount, 16);
    viewIndexMap.put(R.id.ivDislike, 17);
    viewIndexMap.put(R.id.tvDislike, 18);
    viewIndexMap.put(R.id.ivComment, 19);
    viewIndexMap.put(R.id.tvComment, 20);
    viewIndexMap.put(R.id.ivShare, 21);
    viewIndexMap.put(R.id.tvCaption, 22);
    viewIndexMap.put(R.id.tvReadMore, 23);
  }

  /**
   * Starts at -1, so hasPendingBindings reports true even before the constructor's invalidateAll
   * sets the flag to 1.
   */
  public long dirtyFlags = -1L;

  public PostItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, viewIndexMap));
  }
  private PostItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are positional: R.id.tvAvatar maps to 5, so bindings[5] is cast to TextView as the
    // third argument. Nulls fill the positions that have no view here, and a view of another type
    // throws ClassCastException.
    super(bindingComponent, root
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , null
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[23]
        , null
        , (android.widget.TextView) bindings[9]
        , null
        , null
        );
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
        dirtyFlags = 0L;
    }
  }
}
