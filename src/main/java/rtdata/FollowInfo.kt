package rtdata

/** A round table owner's follow state as the details screen reads it: the follower count and whether the viewer follows. */
data class FollowInfo(val followers: Int?, val following: Boolean)
