package app.model5

import java.io.File
import java.util.HashMap

/**
 * Every field has a default, so any subset can be set; personal is text defaulting to "false".
 */
data class UpsertMeetingRequest(
    val name: String? = null,
    val start: Long? = null,
    val end: Long? = null,
    val passcode: Boolean? = false,
    val pin: String? = null,
    val personal: String = "false",
    val waitingLounge: Boolean = false,
    val registeredOnly: Boolean = false,
    val mediaFiles: HashMap<String, File>? = null,
    val invitedUsers: List<String>? = null
)
