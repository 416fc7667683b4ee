package useraction

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a block, unblock, mute or unmute request.
 */
class UserActionResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null
}
