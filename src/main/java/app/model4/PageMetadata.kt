/*
 * Holds page metadata read from JSON: a plain title, description and h1, plus separate Open Graph
 * and Twitter texts.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class PageMetadata(
    @SerializedName("description")
    val description: String,
    @SerializedName("h1")
    val h1: String,
    @SerializedName("keywords")
    val keywords: List<Any>,
    @SerializedName("og_description")
    val ogDescription: String,
    @SerializedName("og_title")
    val ogTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("twitter_description")
    val twitterDescription: String,
    @SerializedName("twitter_title")
    val twitterTitle: String
) {
    override fun toString(): String {
        return "Metadata(description=$description, h1=$h1, keywords=$keywords, ogDescription=$ogDescription, ogTitle=$ogTitle, title=$title, twitterDescription=$twitterDescription, twitterTitle=$twitterTitle)"
    }
}
