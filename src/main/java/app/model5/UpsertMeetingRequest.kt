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
{
    /** Whether the meeting records itself from the start; set only through the form below. */
    var autoRecord: Boolean = false
        private set

    /** The form with [autoRecord] (the personal meeting asks for it); it comes last and has no default. */
    constructor(
        name: String? = null,
        start: Long? = null,
        end: Long? = null,
        passcode: Boolean? = false,
        pin: String? = null,
        personal: String = "false",
        waitingLounge: Boolean = false,
        registeredOnly: Boolean = false,
        mediaFiles: HashMap<String, File>? = null,
        invitedUsers: List<String>? = null,
        autoRecord: Boolean
    ) : this(name, start, end, passcode, pin, personal, waitingLounge, registeredOnly, mediaFiles, invitedUsers) {
        this.autoRecord = autoRecord
    }
}
