/*
 * Relays each change notification from an inner adapter to a WrapperAdapter, calling the wrapper's
 * matching notify method with the same positions and counts.
 */
package app.ui.paging;

import androidx.recyclerview.widget.RecyclerView;

public final class ForwardingDataObserver extends RecyclerView.AdapterDataObserver {
  public final WrapperAdapter adapter;

  public ForwardingDataObserver(WrapperAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public final void onChanged() {
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onItemRangeInserted(int start, int count) {
    adapter.notifyItemRangeInserted(start, count);
  }

  @Override
  public final void onItemRangeChanged(int start, int count) {
    adapter.notifyItemRangeChanged(start, count);
  }

  @Override
  public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    // notifyItemMoved describes a single item, so itemCount is not passed on.
    adapter.notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public final void onItemRangeRemoved(int start, int count) {
    adapter.notifyItemRangeRemoved(start, count);
  }
}
