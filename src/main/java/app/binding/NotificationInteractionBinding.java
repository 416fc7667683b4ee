/*
 * Binds the interaction-notification screen. The root and three ids are located in one pass, and
 * the loading indicator's slot is wrapped in its own nested binding. The image, loader and list
 * then go to the base class, which exposes two of them through getters. No variables exist, so
 * binding only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class NotificationInteractionBinding extends AbstractNotificationBinding  {
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.jalrivan.app.R.id.pbNotificationInteraction, 1);
    VIEW_IDS.put(com.jalrivan.app.R.id.rvInteractionNotification, 2);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivNoResult, 3);
  }

  public NotificationInteractionBinding(DataBindingComponent bindingComponent, View root) {
    // Size 4 is the root plus three ids; for example, rvInteractionNotification maps to 2 and
    // lands in bindings[2].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }
  private NotificationInteractionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If the indicator view is absent, its slot is null and the loader is passed as null rather
    // than wrapped, so getLoader can then return null.
    super(bindingComponent, root
      , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
      , bindings[1] != null ? LoadingIndicatorBinding.bind((View) bindings[1]): null
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
