package app.model7

import com.google.gson.annotations.SerializedName

/**
 * The walkthrough state the server keeps for a user: whether the user said they are interested
 * ("true"/"false") and the step they reached, both sent as strings.
 */
data class ProductWalkthrough(
    @SerializedName("is_interested")
    var isInterested: String = "",
    @SerializedName("walkthrough_step")
    var walkthroughStep: String = "0"
)
