/*
 * Wraps the list of interests returned under the data key; toString prints it as
 * THInterestsResponse.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class InterestsResponse(
    @SerializedName("data")
    val data: List<InterestsItem>
) {
   override fun toString(): String {
        return "THInterestsResponse(data=$data)"
    }

}
