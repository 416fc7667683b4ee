package app.model4

import app.annotations.b_2

import java.util.ArrayList

/**
 * data is a mutable ArrayList of Invitee, not a read-only List.
 */
data class InviteesListModel (
    @b_2("data")
    val data: ArrayList<Invitee>,
    @b_2("message")
    val message: String,
    @b_2("status")
    val status: Int
)
