package app.model7

import app.annotations.JsonKey

/**
 * An empty list by default, so callers can iterate without a null check.
 */
data class SuggestedProfileForYouResponse(
    @JsonKey("data")
    val data: ArrayList<SuggestedProfileForYou> = ArrayList<SuggestedProfileForYou>()
){
    override fun toString(): String {
        return "SuggestedProfileForYouResponse(data=$data)"
    }
}
