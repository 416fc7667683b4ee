package app.contacts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A friend found on a linked network (e.g. Twitter) or in the phone's contacts: the kind of
 * source, avatar resource name, display name, the number or network id, the email or handle,
 * whether they are already followed or invited, whether they already have an account here, and
 * that account's username.
 */
@Parcelize
data class ContactItem(
    val kind: String,
    val image: String,
    val name: String,
    val phone: String,
    val email: String,
    var isFollowing: Boolean,
    var isRegistered: Boolean,
    val username: String
) : Parcelable
