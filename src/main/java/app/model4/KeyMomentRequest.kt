/*
 * Gson request body pairing an rt_id with a list of Chapter entries; both start empty.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class KeyMomentRequest(
    @SerializedName("rt_id")
    var rtId: String? = "",
    @SerializedName("chapter")
    var chapter: ArrayList<Chapter> = ArrayList()
) {
    override fun toString(): String {
        return "CreateUpdateKeyMomentRequest(rtId=$rtId, chapter=$chapter)"
    }
}
