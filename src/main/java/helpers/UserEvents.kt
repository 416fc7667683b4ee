package helpers

import android.content.Context
import app.util3.Analytics
import com.jalrivan.app.api.login.UserAccount

/** Sends [action] taken by [user] (their id and username) to analytics, as DispatchTask's "Join" does. */
fun withRequestUserOrManager(context: Context?, user: UserAccount, action: String) =
    Analytics.trackEvent(user.id, user.username, action, context, null)
