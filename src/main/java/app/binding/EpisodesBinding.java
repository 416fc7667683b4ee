/*
 * Fills ListScreenBinding with the views of a list screen: a back image, a loading include, a
 * RecyclerView and a title TextView. mapViews asks mapBindings for a six-slot array using viewIds,
 * and the private constructor casts four of those slots into the superclass. The toolbar in slot 2
 * is located but not passed on.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalrivan.app.R;

public final class EpisodesBinding extends ListScreenBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.pbAllEpisodes, 1);
    viewIds.put(R.id.toolbarAllEpisodes, 2);
    viewIds.put(R.id.go_back, 3);
    viewIds.put(R.id.toolbarTitle, 4);
    viewIds.put(R.id.rvEpisodeRt, 5);
  }

  public long dirtyFlags = -1;

  public EpisodesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapViews(bindingComponent, root));
  }

  private EpisodesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order matters: slot 3 goes first as the back image, and slot 1 is wrapped by
    // LoadingIndicatorBinding.bind only when present. Slot 5 follows as the list and slot 4 as the
    // title.
    super(bindingComponent, root, ((androidx.appcompat.widget.AppCompatImageView) bindings[3]), (((bindings[1]) != null) ? LoadingIndicatorBinding.bind((android.view.View) bindings[1]) : null), ((androidx.recyclerview.widget.RecyclerView) bindings[5]), ((android.widget.TextView) bindings[4]));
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
    // Returns true for every variableId and ignores value, since the layout declares no variables
    // to store.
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
