package notification

import com.google.gson.annotations.SerializedName

/** Body of GET notifications/count: how many notifications the bell shows as unread. */
class BellCountResponse {
    @SerializedName("count")
    var count: Int = 0
}
