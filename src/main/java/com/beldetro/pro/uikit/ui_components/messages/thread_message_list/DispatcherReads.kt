package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.views.homenew.HomeFeedsAdapter

// The names the kit's thread-list click dispatchers read on other screens' classes, joined onto what those hold.

/** The signed-in user, as the feed's fragment holds it (set once the feed has loaded). */
val HomeFeedsAdapter.currentUser: UserModel get() = fragment.userModel!!

/** The showcase list's listener (its add/remove handler). */
val com.jalrivan.app.showcase.ShowcaseAdapter.listener: com.jalrivan.app.showcase.ShowcaseItemListener
    get() = addRemoveShowcase

/** A showcase row's add/remove tap, as ShowcaseViewHolder reports it (the item and its position). */
fun com.jalrivan.app.showcase.ShowcaseItemListener.onShowcaseItemClick(item: com.jalrivan.app.showcase.PostModelData, position: Int) =
    onShowcaseItemUpdated(item, position)

/** A showcase row's add/remove button, disabled on tap until the row is bound again. */
val app.binding.BasePostItemBinding.container: android.widget.TextView get() = btnShowcase

/** The feed's fragment, which handles its rows' actions. */
val HomeFeedsAdapter.listener: com.jalrivan.app.views.homenew.HomeNewFragment? get() = feedListener

/** A feed row's action (204 repost, 205 quote, ...), handled by the feed's fragment when there is one. */
fun com.jalrivan.app.views.homenew.HomeNewFragment?.onItemAction(position: Int, actionId: Int, item: com.jalrivan.app.api.Post?) {
    this?.onItemClick(position, actionId, item)
}
