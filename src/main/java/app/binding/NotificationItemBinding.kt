package app.binding

/** The round-table notification row's binding (RoundTableItemBinding) under the name the chat kit's ClickDispatcher2 casts to. */
typealias NotificationItemBinding = RoundTableItemBinding
