package fk

/** Posted on the event bus when the screen named [screenName] (e.g. "TownHall") comes into view. */
class ScreenVisibleEvent(val screenName: String)
