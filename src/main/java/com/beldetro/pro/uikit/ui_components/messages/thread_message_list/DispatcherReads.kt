package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.views.homenew.HomeFeedsAdapter

// The names the kit's thread-list click dispatchers read on other screens' classes, joined onto what those hold.

/** The signed-in user, as the feed's fragment holds it (set once the feed has loaded). */
val HomeFeedsAdapter.currentUser: UserModel get() = fragment.userModel!!
