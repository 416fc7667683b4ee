package chat.message

/** Posted on the event bus for a feed post event; the home feed subscribes to it. */
class PostEvent
