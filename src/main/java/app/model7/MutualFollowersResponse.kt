/*
 * Pairs a message with a list of DataMutualFollowers entries, empty by default.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class MutualFollowersResponse(
    @SerializedName("data")var data : ArrayList<DataMutualFollowers> = arrayListOf(),
    @SerializedName("message")var message : String = ""
)
