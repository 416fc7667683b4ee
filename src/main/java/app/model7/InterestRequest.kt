/*
 * Request body that sends the chosen interest names under preferred_interest.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class InterestRequest(
    @SerializedName("preferred_interest")
    val preferredInterest: List<String> = ArrayList()
)
