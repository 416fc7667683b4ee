/*
 * Wraps a single MutualFollowers object read from the JSON key data.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class MutualFollowerData(
    @SerializedName("data")var data : MutualFollowers = MutualFollowers(),
)
