/*
 * Binds a coordinator-layout screen with a toolbar include, a loading include, a button, a plain
 * view and a RecyclerView to the fields of CyvaNorBaseBinding. The public constructor first runs
 * mapViews to collect the views into a seven-slot array. The private constructor then casts each
 * slot to its type and passes it up. Dirty-flag state is read and written while synchronized on
 * this: invalidateAll marks a rebind as pending, and executeBindings clears the mark, because the
 * layout binds no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalrivan.app.R;

public final class CyvaNorBinding extends CyvaNorBaseBinding {
  /**
   * Maps each view id to its slot in the array built by mapBindings, so R.id.fab_add_word ends up
   * in bindings[5] and is passed up as the Button.
   */
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 2);
    viewIds.put(R.id.prgb_muted_word, 3);
    viewIds.put(R.id.view, 4);
    viewIds.put(R.id.fab_add_word, 5);
    viewIds.put(R.id.recycle_muted_list, 6);
  }

  public long dirtyFlags = -1;

  public CyvaNorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapViews(bindingComponent, root));
  }

  private CyvaNorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]), ((android.widget.Button) bindings[5]), (((bindings[3]) != null) ? LoadingIndicatorBinding.bind((android.view.View) bindings[3]) : null), ((androidx.recyclerview.widget.RecyclerView) bindings[6]), ((android.view.View) bindings[4]));
    coordinatorRoot.setTag(null);
    ((android.widget.RelativeLayout) bindings[1]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static Object[] mapViews(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    Object[] bindings = mapBindings(bindingComponent, root, 7,
        null, viewIds);
    // The toolbar slot is bound as an included layout, but the returned binding is not kept.
    if (bindings[2] != null) {
      SaveSkipToolbarBinding.bind((android.view.View) bindings[2]);
    }
    return bindings;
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
