/*
 * Refreshes one row, by position, in the fragment's feeds adapter only; the other home adapter is
 * not notified.
 */
package app.home.actions;

import com.jalrivan.app.views.homenew.HomeNewFragment;

import java.util.function.IntConsumer;

public final class ItemChangeNotifier implements IntConsumer {
    public final HomeNewFragment fragment;

    public ItemChangeNotifier(HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
    }

    @Override // java.util.function.IntConsumer
    public void accept(int i) {
        this.fragment.homeFeedsAdapter.notifyItemChanged(i);
    }
}
