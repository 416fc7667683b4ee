/*
 * Presents a FollowersAdapter to a RecyclerView by delegating item count, view types, ids, view
 * creation, binding and view lifecycle calls to it unchanged. Because the count and view types
 * come straight from the inner adapter, positions map one to one and binding passes them through
 * as is. The constructor hooks a ForwardingDataObserver onto the inner adapter so each inner
 * change also calls the wrapper's notify methods. Subclasses can override the non-final members
 * (binding, view creation, view type and item count) to change what is shown.
 */
package app.ui.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.follow.FollowersAdapter;

/**
 * Adapter that forwards every call to an inner adapter.
 */
public class WrapperAdapter extends RecyclerView.Adapter {
  public final RecyclerView.Adapter innerAdapter;

  public WrapperAdapter(FollowersAdapter innerAdapter) {
    RecyclerView.Adapter adapter = innerAdapter;
    this.innerAdapter = adapter;
    // Registers on the inner adapter directly, since the overridden registerAdapterDataObserver
    // below would also route it there.
    adapter.registerAdapterDataObserver(new ForwardingDataObserver(this));
  }

  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
    innerAdapter.onBindViewHolder(viewHolder, pos);
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return innerAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    innerAdapter.onViewDetachedFromWindow(holder);
  }

  @Override
  public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    innerAdapter.onViewAttachedToWindow(holder);
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    innerAdapter.onViewRecycled(holder);
  }

  @Override
  public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    return innerAdapter.onFailedToRecycleView(holder);
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    innerAdapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    innerAdapter.onDetachedFromRecyclerView(recyclerView);
  }

  @Override
  public final void setHasStableIds(boolean hasStableIds) {
    // Sets the flag on the wrapper only; getItemId still returns the inner adapter's ids.
    super.setHasStableIds(hasStableIds);
  }

  @Override
  public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    // Observers registered on the wrapper, such as the RecyclerView's own, are attached to the
    // inner adapter and receive its notifications directly.
    innerAdapter.registerAdapterDataObserver(observer);
  }

  @Override
  public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    innerAdapter.unregisterAdapterDataObserver(observer);
  }

  @Override
  public int getItemViewType(int position) {
    // Passing the inner type through means onCreateViewHolder receives the same viewType values
    // the inner adapter expects.
    return innerAdapter.getItemViewType(position);
  }

  @Override
  public final long getItemId(int position) {
    return innerAdapter.getItemId(position);
  }

  @Override
  public int getItemCount() {
    return innerAdapter.getItemCount();
  }
}
