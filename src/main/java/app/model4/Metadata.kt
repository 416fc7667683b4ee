package app.model4

import app.annotations.JsonKey

/**
 * Every field is non-null with no default. Keywords are typed Any, so elements need casting before
 * use.
 */
data class Metadata(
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
)
