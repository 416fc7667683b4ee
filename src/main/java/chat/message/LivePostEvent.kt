package chat.message

/** Posted on the event bus when a live post appeared; the home feed refreshes on it. */
class LivePostEvent
