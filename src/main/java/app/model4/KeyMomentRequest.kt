package app.model4

import app.annotations.JsonKey

/**
 * rtId defaults to an empty string and chapter to an empty list.
 */
data class KeyMomentRequest(
    @JsonKey("rt_id")
    var rtId: String? = "",
    @JsonKey("chapter")
    var chapter: ArrayList<Chapter> = ArrayList()
) {
    override fun toString(): String {
        return "CreateUpdateKeyMomentRequest(rtId=$rtId, chapter=$chapter)"
    }
}
