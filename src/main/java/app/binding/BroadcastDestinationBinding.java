/*
 * Binds the broadcast destinations screen layout to typed view references held by its base
 * binding. The public constructor maps the root into 12 slots through sViewsWithIds. The private
 * constructor casts seven slots into the base, binds two included layouts and tags the root. The
 * remaining methods only track a dirty flag, since nothing is bound to variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class BroadcastDestinationBinding extends BroadcastDestinationBindingBase {

  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, so the binding is pending until the constructor's
   * invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_view, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.tvDestination, 3);
    sViewsWithIds.put(R.id.tvConnectYourAccount, 4);
    sViewsWithIds.put(R.id.btnAddDestination, 5);
    sViewsWithIds.put(R.id.llUserList, 6);
    sViewsWithIds.put(R.id.viewAboveName, 7);
    sViewsWithIds.put(R.id.tvName, 8);
    sViewsWithIds.put(R.id.viewBelowName, 9);
    sViewsWithIds.put(R.id.rvBroadCastDestination, 10);
    sViewsWithIds.put(R.id.tvNoBroadcastDestination, 11);
  }

  public BroadcastDestinationBinding(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 12 slots: index 0 for the root plus ids 1 to 11 from sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  // Takes the views found by mapBindings, indexed as in sViewsWithIds; index 0 is the root.
  private BroadcastDestinationBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[5], (TextView) bindings[4],
        (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[11],
        (View) bindings[7], (View) bindings[9]);
    // Type checks and included layouts for views the base binding does not keep.
    LinearLayout llUserList = (LinearLayout) bindings[6];
    // Slots 2 and 1 are included layouts. Each is bound through its own binding class only when
    // mapBindings found it in the view tree, and the resulting bindings are not kept.
    if (bindings[2] != null) {
      LoadingIndicatorBinding.bind((View) bindings[2]);
    }
    RecyclerView rvBroadCastDestination = (RecyclerView) bindings[10];
    if (bindings[1] != null) {
      GalleryBinding2.bind((View) bindings[1]);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first rebind; executeBindings then clears the flag.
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
   * Accepts any id and returns true without storing the value.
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

  /**
   * Only clears the flags under the lock, as there are no bound expressions to evaluate.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
