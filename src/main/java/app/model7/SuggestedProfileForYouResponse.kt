/*
 * Wraps the list of suggested profiles under data, defaulting to an empty list when none are
 * passed.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class SuggestedProfileForYouResponse(
    @SerializedName("data")
    val data: ArrayList<SuggestedProfileForYou> = ArrayList<SuggestedProfileForYou>()
){
    override fun toString(): String {
        return "SuggestedProfileForYouResponse(data=$data)"
    }
}
