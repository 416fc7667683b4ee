/*
 * Handles a tap on a viewer row's sub-menu button. Each instance keeps the adapter, row holder,
 * session, user id and position fixed at creation. A new (unregistered) user gets a sign-in prompt
 * instead; anyone else gets a popup menu built on the adapter, and the tap is then routed either
 * to the adapter's own menu handling or to its listener, depending on which list the adapter
 * shows.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;

import app.model4.Session;

import com.jalrivan.app.R;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;

public final class ViewerMenuClickListener implements View.OnClickListener {

    public final ViewerListAdapter adapter;
    public final ViewerListAdapter.CustomViewHolder holder;
    public final Session session;
    public final String userId;
    public final int position;

    public ViewerMenuClickListener(ViewerListAdapter adapter,
                                   ViewerListAdapter.CustomViewHolder holder,
                                   Session session,
                                   String userId,
                                   int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.session = session;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewerListAdapter adapter = this.adapter;

        // Guests stop here, so no popup menu is created for them.
        if (adapter.currentUser.newUser) {
            PreLoginDialog dialog =
                    new PreLoginDialog(adapter.context, "AvailableForRegUser", false);
            dialog.show();
            return;
        }

        Context themedContext = new ContextThemeWrapper(adapter.context, R.style.popupMenuStyle2);
        // The menu is stored on adapter.popupMenu, replacing any earlier one, and is anchored to
        // this row's sub-menu view at the end edge.
        adapter.popupMenu = new PopupMenu(themedContext, this.holder.viewers_sub_menu, Gravity.END);
        adapter.popupMenu.inflate(R.menu.options_menu);

        String mutedList = adapter.context.getString(R.string.mutedAudienceList);
        // listType is compared with the localized resource text, so it must hold that exact string
        // for the muted-list branch to run.
        if (adapter.listType.equals(mutedList)) {
            adapter.showMenu(this.session);
        } else {
            adapter.listener.onJoinResult(this.userId, this.position, adapter.listType, this.session);
        }
    }
}
