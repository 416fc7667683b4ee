/*
 * Mirrors a CheckBox click onto the SearchUser at a fixed index in ShareonYappAdapter's items,
 * setting both its checked field and its selected state to the box's new value.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;
import android.widget.CheckBox;

import com.jalrivan.app.api.search.SearchUser;

public final class ItemCheckListener implements View.OnClickListener {
    public final ShareonYappAdapter adapter;
    /**
     * Fixed when the listener is built, so it indexes items as they stood at that time.
     */
    public final int position;

    @Override
    public void onClick(View view) {

        // The view must be a CheckBox; when onClick runs, the click has already toggled it, so
        // this reads the new state.
        boolean isChecked = ((CheckBox) view).isChecked();
        // Both branches keep the checked field and setSelected in step.
        if (isChecked) {
            ((SearchUser) this.adapter.items.get(this.position)).checked = true;
            ((SearchUser) this.adapter.items.get(this.position)).setSelected(true);
        } else {
            ((SearchUser) this.adapter.items.get(this.position)).checked = false;
            ((SearchUser) this.adapter.items.get(this.position)).setSelected(false);
        }
    }

    public ItemCheckListener(com.jalrivan.app.views.homenew.ShareonYappAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

}
