package room.listener

/** The room's host as the chat panels see it: the same callbacks as [MediaCallback]. */
typealias ModeratorListener = MediaCallback
