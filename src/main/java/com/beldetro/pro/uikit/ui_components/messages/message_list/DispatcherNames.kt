package com.beldetro.pro.uikit.ui_components.messages.message_list

// The kit's click dispatcher under the short name its Kotlin callers use (JoinRequestAdapter's add button).
typealias d_2 = MessageListActionClickListener
