package app.model4

import com.google.gson.annotations.SerializedName

/**
 * Reply of the round-table picture/document upload: status 200 on success and the stored paths,
 * the image first and the document second when both were sent.
 */
data class RtUploadResponse(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: List<String?>? = null
)
