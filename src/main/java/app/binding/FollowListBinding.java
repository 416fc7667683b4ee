package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Follow list screen. Slot 0 is the root FrameLayout, and slots 1 to 4 come from idToIndex.
 */
public final class FollowListBinding extends FragmentFollowUnFollowTimelineBinding {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.idNestedFollowUnfollow, 1);
    idToIndex.put(R.id.recl_parent, 2);
    idToIndex.put(R.id.no_result, 3);
    idToIndex.put(R.id.netowrkLoader, 4);
  }

  public long dirtyFlags = -1L;

  public final FrameLayout mboundView0;

  public FollowListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots cover indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, idToIndex));
  }

  private FollowListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes scroll view, indicator, empty image, then list, so the slots go 1, 4, 3, 2.
    super(bindingComponent, root, (NestedScrollView) bindings[1],
        (AVLoadingIndicatorView) bindings[4], (ImageView) bindings[3],
        (RecyclerView) bindings[2]);
    mboundView0 = ((FrameLayout) bindings[0]);
    mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first bind. executeBindings then only clears the dirty flag.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1L;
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
    return true;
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
