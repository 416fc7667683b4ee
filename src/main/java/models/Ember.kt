package models

/** One ember (a short live session of a round table) in an embers list; [isEnded] once it is over. */
data class Ember(val isEnded: Boolean = false)
