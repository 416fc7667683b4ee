/*
 * Click listener that forwards a tap to the adapter's item action listener. The user and position
 * passed to the constructor are not kept.
 */
package app.roundtable.ui;

import android.view.View;

import app.model4.UserProfile;

public final class ButtonClickListener implements View.OnClickListener {
    public final ModeratorListAdapter adapter;

    public ButtonClickListener(ModeratorListAdapter adapter, UserProfile user, int position) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.itemActionListener.onItemAction();
    }
}
