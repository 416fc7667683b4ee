package language

/** A language choice in a list: its title, and whether it is locked (not yet available to the user). */
data class ItemData(val title: String, val isLocked: Boolean)
