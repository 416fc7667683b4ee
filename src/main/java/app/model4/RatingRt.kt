/*
 * Holds one rating number and its timestamp string. Both stay null when the JSON omits them, since
 * every parameter has a default.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RatingRt(
    @SerializedName("rating")
    var rating: Int? = null,

    @SerializedName("timestamp")
    var timestamp: String? = null

) : Serializable {
    override fun toString(): String {
        return "RatingRT(rating=$rating, timestamp=$timestamp)"
    }
}
