package app.hashtag

import java.io.Serializable
import app.annotations.b_2

/**
 * Serializable data class; both fields default to empty strings, giving a no-argument constructor.
 */
data class CategoryScroll(
    @field:b_2("key") val key: String = "",
    @field:b_2("label") val label: String = ""
) : Serializable
