package app.model7

import app.annotations.JsonKey

/**
 * The walkthrough state the server keeps for a user: whether the user said they are interested
 * ("true"/"false") and the step they reached, both sent as strings.
 */
data class ProductWalkthrough(
    @JsonKey("is_interested")
    var isInterested: String = "",
    @JsonKey("walkthrough_step")
    var walkthroughStep: String = "0"
)
