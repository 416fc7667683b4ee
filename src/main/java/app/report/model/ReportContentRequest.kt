package app.report.model

import com.google.gson.annotations.SerializedName

/** The body of a content report: the reason chosen, the reported content, the user's words and its kind. */
data class ReportContentRequest(
    @SerializedName("reason") val reason: String,
    @SerializedName("content_id") val contentId: String,
    @SerializedName("description") val description: String,
    @SerializedName("content_type") val contentType: String
)
