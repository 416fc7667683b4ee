package app.model7

import app.annotations.JsonKey

/**
 * Serialised under preferred_interest; defaults to an empty list.
 */
data class InterestRequest(
    @JsonKey("preferred_interest")
    val preferredInterest: List<String> = ArrayList()
)
