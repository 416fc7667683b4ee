package app.model4

import app.annotations.JsonKey

data class InviteResponse(
    @JsonKey("data") val `data`: ArrayList<InviteEntry>  ,
    @JsonKey("message") val message: String  ,
    @JsonKey("status") val status: Int  
) {
    /**
     * Printed label is InviteByResponse, not the class name, so search logs for that.
     */
    override fun toString(): String =
        "InviteByResponse(data=$data, message=$message, status=$status)"
}
