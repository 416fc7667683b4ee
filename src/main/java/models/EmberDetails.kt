package models

/** A joined ember: the room [token] the moderated ember screen connects with (none when not granted). */
class EmberDetails(val token: String? = null)
