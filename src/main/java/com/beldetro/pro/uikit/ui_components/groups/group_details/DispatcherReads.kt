package com.beldetro.pro.uikit.ui_components.groups.group_details

import app.roundtable.ui.NotificationAdapter
import com.jalrivan.app.allhomevideos.adapter.RoundTableAdapter

// The names the kit's group-detail click dispatchers read on other screens' classes, joined onto what those hold.

/** The adapter a round-table notification row is bound to (its card menu reads the adapter's user). */
val NotificationAdapter.NotificationViewHolder.adapter: NotificationAdapter
    get() = bindingAdapter as NotificationAdapter

/** The adapter a round-table card is bound to. */
val RoundTableAdapter.RoundTableViewHolder.adapter: RoundTableAdapter
    get() = bindingAdapter as RoundTableAdapter

/** A feed row's action (204 repost, 205 quote, ...), handled by the feed's fragment when there is one. */
fun com.jalrivan.app.views.homenew.HomeNewFragment?.onFeedAction(position: Int, actionId: Int, item: com.jalrivan.app.api.Post?) {
    this?.onItemClick(position, actionId, item)
}
