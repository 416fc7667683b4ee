package app.contacts

/**
 * A friend found on a linked network (e.g. Twitter): where they come from, their avatar resource
 * name, display name, network id and handle, whether they were invited, whether they already have
 * an account here, and that account's username.
 */
data class ContactItem(
    val source: String,
    val image: String,
    val name: String,
    val networkId: String,
    val handle: String,
    var isInvited: Boolean,
    var isRegistered: Boolean,
    val username: String
)
