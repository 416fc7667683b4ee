package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

// The screens across the app construct the kit's shared click dispatchers under these names.
typealias c_2 = ThreadClickListener
typealias e = DispatchingClickListener
