/*
 * Gson fills this mutable holder of KeyMomentChapters; if a key is absent, the defaults leave an
 * empty list, an empty message and status zero.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class KeyMomentResponse2(
    @SerializedName("data")
    var data: ArrayList<KeyMomentChapters> = ArrayList(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("status")
    var status: Int? = 0
) {
    override fun toString(): String {
        return "GetKeyMomentResponse(data=$data, message=$message, status=$status)"
    }
}
