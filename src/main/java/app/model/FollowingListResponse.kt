package app.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a followers or following list as the server sends it.
 */
data class FollowingListResponse(
    @SerializedName("data")
    var data: List<FollowUser> = ArrayList()
)
