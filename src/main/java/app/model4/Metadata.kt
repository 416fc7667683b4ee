/*
 * An immutable page-metadata record that Gson fills from snake_case JSON keys; keywords is
 * List<Any>, so the parser alone decides each element's type.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Metadata(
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
)
