package rtdata

/** A round table owner's follow state as the details screen reads it: the owner's profile reply (follower count, whether the viewer follows). */
typealias FollowInfo = com.prinoria.domain.model.LibRtOtherUserProfileData
