package app.model7

import app.annotations.JsonKey

/**
 * No default, so data must be given; toString prints THInterestsResponse.
 */
data class InterestsResponse(
    @JsonKey("data")
    val data: List<InterestsItem>
) {
   override fun toString(): String {
        return "THInterestsResponse(data=$data)"
    }

}
