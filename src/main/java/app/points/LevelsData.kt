package app.points

/**
 * percentage is a plain Int; nothing in this class clamps it.
 */
data class LevelsData(
    val level: Int,
    val desc: String,
    val percentage: Int
) {
    /** The reward board passes the percentage before the description. */
    constructor(level: Int, percentage: Int, desc: String) : this(level, desc, percentage)
}
