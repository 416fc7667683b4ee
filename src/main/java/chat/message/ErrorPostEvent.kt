package chat.message

/** Posted on the event bus when loading or sending a post failed; [message] is shown to the user. */
class ErrorPostEvent(val message: String?)
