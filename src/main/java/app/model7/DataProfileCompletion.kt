package app.model7

import app.annotations.JsonKey

/**
 * percentage is text such as "0%", not a number; parse before arithmetic.
 */
data class DataProfileCompletion(
    @JsonKey("description")
    val description: ArrayList<ProfileCompletionDescription> = ArrayList(),
    @JsonKey("percentage")
    val percentage: String ="0%"
){
    override fun toString(): String {
        return "DataProfileCompletion(description=$description, percentage=$percentage)"
    }
}
