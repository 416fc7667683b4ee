package api.model

import com.google.gson.annotations.SerializedName

/** The glass-chamber (question to experts) part of a K3 post: its question text. */
data class GlassChamberData(
    @SerializedName("question")
    val question: String = ""
)
