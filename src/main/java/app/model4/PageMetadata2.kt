package app.model4

import app.annotations.JsonKey

/**
 * Every property is non-null and has no default, so all eight must be supplied at construction.
 */
data class PageMetadata2(
    @JsonKey("description") val description: String  ,
    @JsonKey("h1") val h1: String  ,
    @JsonKey("keywords") val keywords: List<Any> ,
    @JsonKey("og_description") val ogDescription: String  ,
    @JsonKey("og_title") val ogTitle: String  ,
    @JsonKey("title") val title: String  ,
    @JsonKey("twitter_description") val twitterDescription: String  ,
    @JsonKey("twitter_title") val twitterTitle: String
) {
    /**
     * Printed label is Metadata, not PageMetadata2.
     */
    override fun toString(): String =
        "Metadata(description=$description, h1=$h1, keywords=$keywords, ogDescription=$ogDescription, " +
            "ogTitle=$ogTitle, title=$title, twitterDescription=$twitterDescription, twitterTitle=$twitterTitle)"
}
