package api.model

import app.annotations.JsonKey

/** The glass-chamber (question to experts) part of a K3 post: its question text. */
data class GlassChamberData(
    @JsonKey("question")
    val question: String = ""
)
