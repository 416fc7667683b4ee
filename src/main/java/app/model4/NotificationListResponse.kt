/*
 * Gson maps a notification list reply into this holder. Java serialization of it succeeds only if
 * every NotificationItem in data is itself serializable.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationListResponse(
    @SerializedName("data")
    val data: kotlin.collections.ArrayList<NotificationItem>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
) : Serializable {

    override fun toString(): String {
        return "GetallNotificationResponse(data=$data, message=$message, status=$status)"
    }
}
