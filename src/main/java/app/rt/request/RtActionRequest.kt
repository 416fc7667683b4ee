/*
 * Gson-serialized request body with rt_id, a nullable rt_action and a device_info JSON object.
 */
package app.rt.request

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class RtActionRequest(
    @SerializedName("rt_id")
    val rtId: String,

    @SerializedName("rt_action")
    val rt_action: String?,

    @SerializedName("device_info")
    val deviceInfo: JsonObject
)
