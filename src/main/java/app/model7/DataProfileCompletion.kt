/*
 * Holds profile completion data: a list of description entries and a percentage kept as text such
 * as "0%", not as a number.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class DataProfileCompletion(
    @SerializedName("description")
    val description: ArrayList<ProfileCompletionDescription> = ArrayList(),
    @SerializedName("percentage")
    val percentage: String ="0%"
){
    override fun toString(): String {
        return "DataProfileCompletion(description=$description, percentage=$percentage)"
    }
}
