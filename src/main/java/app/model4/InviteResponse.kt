/*
 * Gson-mapped JSON response carrying a list of invite entries, a message and an integer status.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class InviteResponse(
    @SerializedName("data") val `data`: ArrayList<InviteEntry>  ,
    @SerializedName("message") val message: String  ,
    @SerializedName("status") val status: Int  
) {
    override fun toString(): String =
        "InviteByResponse(data=$data, message=$message, status=$status)"
}
