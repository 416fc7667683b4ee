/*
 * Wraps a single Gson-mapped "data" value, and its text form, hash and equality come only from
 * that value.
 */
package app.hashtag

import com.google.gson.annotations.SerializedName

class HashTagsLocationPage() {
    /**
     * Starts as DataHashTagLocation(null) and has a private setter, so it changes only inside the
     * class or through reflective deserialization.
     */
    @SerializedName(value = "data")
    var data:DataHashTagLocation= DataHashTagLocation(null)
        private set
    override fun toString(): String {
        return "HashTagsLocationPageModel(data=$data)"
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HashTagsLocationPage) return false

        val hashTagsLocationPageModel = o
        if (data != hashTagsLocationPageModel.data) return false

        return true
    }
}
