package app.model4

import com.google.gson.annotations.SerializedName

/**
 * One user asking to join a round table; isAccepted is 1 once the owner has added them.
 */
data class JoinRequest(
    @SerializedName("user_id") var userId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("is_accepted") var isAccepted: Int = 0
) {
    /** isAccepted under the name the join-request screen sets it by. */
    var accepted: Int
        get() = isAccepted
        @JvmName("assignAccepted") set(value) { isAccepted = value }
}
