package app.model4

import com.google.gson.annotations.SerializedName

/**
 * Gson body carrying a single user_id, null by default.
 */
data class UserIdModel(
    @SerializedName("user_id")
    var userId: String? =null
)
