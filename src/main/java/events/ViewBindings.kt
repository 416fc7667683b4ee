package events

import android.content.Context
import app.util3.Analytics
import com.jalrivan.app.api.login.UserAccount

/** Analytics sends of the round-table screens. */
object ViewBindings {
    /** Sends [action] ("Join") taken by [user] (their id and username). */
    fun sendJoinEvent(context: Context?, user: UserAccount?, action: String) =
        Analytics.trackEvent(user?.id, user?.username, action, context, null)

    /** The name the post header's join callback (Java) calls [sendJoinEvent] by. */
    @JvmStatic
    fun logRoundTableAction(context: Context?, user: UserAccount?, action: String) =
        sendJoinEvent(context, user, action)
}
