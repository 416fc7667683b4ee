package app.feedback

import app.annotations.JsonKey

/**
 * Both fields are private; only getMessage exposes anything.
 */
data class FeedbackUploadModel(
    @JsonKey("data") private val data: ArrayList<String>,
    @JsonKey("message") private val message: String
) {
    fun getMessage(): String {
        return message
    }
}
