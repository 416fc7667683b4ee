package api.model

import app.annotations.JsonKey

/** The blog part of a K3 post: its title and text. */
data class BlogData(
    @JsonKey("title")
    val title: String = "",
    @JsonKey("text")
    val text: String = ""
)
