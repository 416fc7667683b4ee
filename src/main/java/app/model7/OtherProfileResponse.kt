/*
 * Pairs a message with one profile, held in a nullable property that starts as an empty instance.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class OtherProfileResponse(
    @SerializedName("data")var data : OtherProfileData? = OtherProfileData(),
    @SerializedName("message")var message : String = ""
)
