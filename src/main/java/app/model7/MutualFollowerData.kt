package app.model7

import app.annotations.JsonKey

/**
 * Holds a single MutualFollowers object under "data", unlike MutualFollowersResponse, which holds
 * a list.
 */
data class MutualFollowerData(
    @JsonKey("data")var data : MutualFollowers = MutualFollowers(),
)
