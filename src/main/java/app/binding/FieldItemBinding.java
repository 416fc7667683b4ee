/*
 * Binds a small row, an ImageView and an AppCompatTextView inside a ConstraintLayout, into
 * RowPendingProfileCompletionBinding. mapViews returns a three-slot array in which viewIds puts
 * the image at 1 and the name at 2, while slot 0 holds the root layout. The constructor clears the
 * root's tag, records the binding with setRootTag and calls invalidateAll. After that,
 * executeBindings only resets the dirty flags.
 */
package app.binding;

import databinding.RowPendingProfileCompletionBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalrivan.app.R;

public final class FieldItemBinding extends RowPendingProfileCompletionBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.ivField, 1);
    viewIds.put(R.id.tvFieldName, 2);
  }

  /**
   * Starts at -1 so the binding counts as pending even before invalidateAll replaces the value
   * with 1.
   */
  public long dirtyFlags = -1;

  public FieldItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapViews(bindingComponent, root));
  }

  private FieldItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, ((android.widget.ImageView) bindings[1]), ((androidx.appcompat.widget.AppCompatTextView) bindings[2]));
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static Object[] mapViews(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    return mapBindings(bindingComponent, root, 3,
        null, viewIds);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // No observable fields exist, so every change id falls to default and reports false.
    switch (localFieldId) {
      default:
          return false;
    }
  }
}
