package logout

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a logout request: a status code (200 on success) and a message.
 */
class LogoutResponse {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String? = null
}
