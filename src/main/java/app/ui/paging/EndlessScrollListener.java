/*
 * Watches a RecyclerView's scrolling and calls the abstract onLoadMore once the last visible item
 * comes near the end of the adapter's items. State kept across calls decides when one page load
 * has finished: loading marks a request in flight, previousTotal is the item count seen when the
 * last load ended, and currentPage counts requests. Each onScrolled call reads the item count and
 * last visible position, resets the state if the list shrank, ends the pending load once the count
 * grows, then may start the next one.
 */
package app.ui.paging;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import log.Logger;

/**
 * Calls {@link #onLoadMore} when the list is scrolled close to its last item.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  /**
   * How many items before the end a scroll may reach before the next page is requested.
   */
  public final int visibleThreshold = 4;
  public int currentPage = 0;
  public int previousTotal = 0;
  /**
   * Starts true so the first rise in item count, the initial page, counts as a finished load
   * rather than a trigger.
   */
  public boolean loading = true;
  public final LinearLayoutManager layoutManager;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  public void onScrolled(RecyclerView view, int dx, int dy) {

    LinearLayoutManager manager = this.layoutManager;

    final int checkpoint = manager.getItemCount();
    int lastItem = 0;

    Logger.log("onScrolled: %s", loading);
    if ((Object) manager instanceof StaggeredGridLayoutManager) {
      int c = ((StaggeredGridLayoutManager) (Object) manager).getSpanCount();
      // Last visible position of each span
      int[] indexes = ((StaggeredGridLayoutManager) (Object) manager).findLastVisibleItemPositions(null);
      lastItem = 0;
      for (int ii = 0; ii < c; ii++) {
        if (ii == 0) {
          lastItem = indexes[ii];
        } else {
          int lastPos = indexes[ii];
          if (lastPos > lastItem) {
            lastItem = lastPos;
          }
        }
      }
    } else if (manager instanceof GridLayoutManager) {
      lastItem = ((GridLayoutManager) manager).findLastVisibleItemPosition();
    } else {
      lastItem = manager.findLastVisibleItemPosition();
    }

    // A smaller count means the list was cleared or replaced, so paging starts over from the new
    // size; an empty list also sets loading so the next fill is treated as a finished load.
    if (checkpoint < previousTotal) {
      this.currentPage = 0;
      this.previousTotal = checkpoint;

      if (checkpoint == 0) this.loading = true;
    }

    // The count grew while a load was pending, so that load has delivered and the new count
    // becomes the baseline.
    if (loading && (checkpoint > previousTotal)) {
      loading = false;
      previousTotal = checkpoint;
    }
    // Example: 20 items with item 17 last visible gives 17 + 4 = 21 > 20, so another page is
    // requested.
    if (!loading && (lastItem + visibleThreshold) > checkpoint) {
      Logger.log("onScrolled Inside: %s", currentPage);
      // Lists of 4 items or fewer never request more pages.
      if (checkpoint > 4) {
        this.currentPage++;
        Logger.log("onLoadMore : ");
        onLoadMore(view);
        // Blocks further requests until the item count grows again.
        loading = true;
      }
    }
  }

  public abstract void onLoadMore(RecyclerView view);
}
