/*
 * Binds a video trim layout to its base binding: a StyledPlayerView and four other views.
 * mapBindings fills eight slots from the root through sViewsWithIds. Five slots go to the base
 * constructor, two are only type-checked, and the root is tagged with this binding. The remaining
 * methods only set and clear a dirty flag, since no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

public final class VideoTrimBinding3 extends VideoTrimBindingBase {

  public static final SparseIntArray sViewsWithIds;

  /**
   * Stays at -1, with every bit set, until invalidateAll in the constructor sets it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rel_parent, 1);
    sViewsWithIds.put(R.id.attachment, 2);
    sViewsWithIds.put(R.id.cardview, 3);
    sViewsWithIds.put(R.id.videoView, 4);
    sViewsWithIds.put(R.id.frameVideotrim, 5);
    sViewsWithIds.put(R.id.btn_cancel, 6);
    sViewsWithIds.put(R.id.img_play_icon, 7);
  }

  public VideoTrimBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // There are eight slots: the root at 0 plus ids 1 to 7. The count must equal the largest index
    // in sViewsWithIds plus one.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  // Takes the views found by mapBindings, indexed as in sViewsWithIds; index 0 is the root.
  private VideoTrimBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the base constructor: slot 2, then slots 6, 5 and 7, with the player view
    // from slot 4 last.
    super(bindingComponent, root,
        (FrameLayout) bindings[2],
        (ImageView) bindings[6],
        (ImageView) bindings[5],
        (ImageView) bindings[7],
        (StyledPlayerView) bindings[4]);
    // Type checks for views the base binding does not keep.
    CardView cardview = (CardView) bindings[3];
    RelativeLayout relParent = (RelativeLayout) bindings[1];
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Requests the first rebind with the flag set to 1.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for any id; the value is not kept.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
