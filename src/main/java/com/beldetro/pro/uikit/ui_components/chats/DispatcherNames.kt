package com.beldetro.pro.uikit.ui_components.chats

// The screens across the app construct the kit's shared click dispatchers under these names.
typealias b_2 = MultiTargetClickListener
typealias c_2 = MultiActionClickListener
typealias f_2 = DispatchingClickListener
typealias g_2 = ViewClickDispatcher
