package app.points

/**
 * percentage is a plain Int; nothing in this class clamps it.
 */
data class LevelsData(
    val level: Int,
    val desc: String,
    val percentage: Int
)
