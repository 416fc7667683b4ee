package app.points

data class UserBadgeModel (
    val badge: Int,
    val title: String,
    val desc: String?,
    val pointCount: String?,
    @JvmField
    val isAchieved: Boolean

) {
    /**
     * Leaves desc and pointCount null, for badges shown without them.
     */
    constructor(badge: Int, title: String, isAchieved: Boolean) : this(badge, title, null, null, isAchieved)
}
