/*
 * Click listener that removes one row from the moderator adapter, reports the shortened list to
 * its callback, and redraws the list.
 */
package app.roundtable.ui;

import android.view.View;

public final class RemoveItemListener implements View.OnClickListener {
    public final ModeratorListAdapter adapter;
    public final int position;

    public RemoveItemListener(ModeratorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The position captured at construction is the one removed; if the list has since shrunk
        // below it, remove throws.
        this.adapter.models.remove(this.position); // Remove the item
        this.adapter.callback.onItemRemoved(this.position, this.adapter.models);
        this.adapter.notifyDataSetChanged();
    }
}
