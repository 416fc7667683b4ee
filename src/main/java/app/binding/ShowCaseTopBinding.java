/*
 * Fills ShowCaseActionBinding with views from a ConstraintLayout row found through a six-slot
 * mapBindings array. viewIds places line, tab_view, show_case_top, txt_save and txt_delete in
 * slots 1 to 5. The constructor passes slots 1, 3, 5 and 4 plus the binding component up and skips
 * slot 2. With no variables, the dirty flags only track whether the initial rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalrivan.app.R;

public final class ShowCaseTopBinding extends ShowCaseActionBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.line, 1);
    viewIds.put(R.id.tab_view, 2);
    viewIds.put(R.id.show_case_top, 3);
    viewIds.put(R.id.txt_save, 4);
    viewIds.put(R.id.txt_delete, 5);
  }

  public long dirtyFlags = -1;

  public ShowCaseTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapViews(bindingComponent, root));
  }

  private ShowCaseTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // This superclass takes the root first and the component last, unlike the other bindings here,
    // and txt_delete (slot 5) comes before txt_save (slot 4).
    super(root, ((android.view.View) bindings[1]), ((android.widget.TextView) bindings[3]), ((android.widget.TextView) bindings[5]), ((android.widget.TextView) bindings[4]), bindingComponent);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static Object[] mapViews(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    return mapBindings(bindingComponent, root, 6,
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
    switch (localFieldId) {
      default:
          return false;
    }
  }
}
