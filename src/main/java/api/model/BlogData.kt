package api.model

import com.google.gson.annotations.SerializedName

/** The blog part of a K3 post: its title and text. */
data class BlogData(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("text")
    val text: String = ""
)
