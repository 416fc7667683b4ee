/*
 * Holds page metadata that Gson reads from JSON: title, h1, description and an untyped keywords
 * list, plus Open Graph and Twitter titles and descriptions.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class PageMetadata2(
    @SerializedName("description") val description: String  ,
    @SerializedName("h1") val h1: String  ,
    @SerializedName("keywords") val keywords: List<Any> ,
    @SerializedName("og_description") val ogDescription: String  ,
    @SerializedName("og_title") val ogTitle: String  ,
    @SerializedName("title") val title: String  ,
    @SerializedName("twitter_description") val twitterDescription: String  ,
    @SerializedName("twitter_title") val twitterTitle: String
) {
    /**
     * Replaces the generated toString and prints every field under the Metadata label instead of
     * the class name.
     */
    override fun toString(): String =
        "Metadata(description=$description, h1=$h1, keywords=$keywords, ogDescription=$ogDescription, " +
            "ogTitle=$ogTitle, title=$title, twitterDescription=$twitterDescription, twitterTitle=$twitterTitle)"
}
