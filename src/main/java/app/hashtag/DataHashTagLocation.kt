package app.hashtag

import app.annotations.b_2

/**
 * Defaults are evaluated in order, so an omitted isLocationFollowed copies the isHashtagFollowed
 * argument.
 */
data class DataHashTagLocation(
    @field:b_2("total_video_count") val totalVideoCount: Long? = 0L,
    @field:b_2("is_hashtag_followed") val isHashtagFollowed: Boolean? = false,
    @field:b_2("is_location_followed") val isLocationFollowed: Boolean? = isHashtagFollowed,
    @field:b_2("videos") val videos: ArrayList<HashTagLocationVideo>? = arrayListOf(),
)
