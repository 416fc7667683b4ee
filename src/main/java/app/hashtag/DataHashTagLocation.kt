/*
 * Nullable JSON view of a video listing: total count, hashtag and location follow flags, and
 * videos; isLocationFollowed defaults to whatever isHashtagFollowed holds.
 */
package app.hashtag

import com.google.gson.annotations.SerializedName

data class DataHashTagLocation(
    @field:SerializedName("total_video_count") val totalVideoCount: Long? = 0L,
    @field:SerializedName("is_hashtag_followed") val isHashtagFollowed: Boolean? = false,
    @field:SerializedName("is_location_followed") val isLocationFollowed: Boolean? = isHashtagFollowed,
    @field:SerializedName("videos") val videos: ArrayList<HashTagLocationVideo>? = arrayListOf(),
)
