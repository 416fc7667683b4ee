package app.model7

import app.annotations.JsonKey

/**
 * Defaults to an empty mutable list, so an absent "data" key gives zero entries rather than null.
 */
data class MutualFollowersResponse(
    @JsonKey("data")var data : ArrayList<DataMutualFollowers> = arrayListOf(),
    @JsonKey("message")var message : String = ""
)
