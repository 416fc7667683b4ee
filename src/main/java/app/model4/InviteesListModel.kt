/*
 * Gson model for an invitee list response: the Invitee array plus the message and status fields.
 */
package app.model4

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class InviteesListModel (
    @SerializedName("data")
    val data: ArrayList<Invitee>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
