package app.model4

import app.annotations.JsonKey

/**
 * Every field is non-null with no default, so a mapped object must supply all eight keys. Keywords
 * stay untyped as List<Any>.
 */
data class PageMetadata(
    @JsonKey("description")
    val description: String,
    @JsonKey("h1")
    val h1: String,
    @JsonKey("keywords")
    val keywords: List<Any>,
    @JsonKey("og_description")
    val ogDescription: String,
    @JsonKey("og_title")
    val ogTitle: String,
    @JsonKey("title")
    val title: String,
    @JsonKey("twitter_description")
    val twitterDescription: String,
    @JsonKey("twitter_title")
    val twitterTitle: String
) {
    /**
     * Output is labelled "Metadata" rather than the class name.
     */
    override fun toString(): String {
        return "Metadata(description=$description, h1=$h1, keywords=$keywords, ogDescription=$ogDescription, ogTitle=$ogTitle, title=$title, twitterDescription=$twitterDescription, twitterTitle=$twitterTitle)"
    }
}
