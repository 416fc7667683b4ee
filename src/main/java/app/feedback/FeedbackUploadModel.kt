/*
 * Gson maps the upload response's data and message JSON keys into this model.
 */
package app.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackUploadModel(
    @SerializedName("data") private val data: ArrayList<String>,
    @SerializedName("message") private val message: String
) {
    fun getMessage(): String {
        return message
    }
}
