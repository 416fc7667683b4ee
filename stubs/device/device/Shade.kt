// Stand-in for the phone's notification shade (part of the device's stand-in, Phone.kt): what a user
// does with a notification the app posted. A notification posted on a channel the app never created
// is not shown, as on Android 8 and later; a tap on a notification sends its content intent (and
// removes it when it auto-cancels), a tap on one of its buttons sends that button's intent.
package device

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.service.notification.StatusBarNotification

/** The notifications the phone shows: posted, on a channel that exists; newest first. */
fun shownNotifications(app: Application): List<StatusBarNotification> {
    val manager = app.getSystemService(NotificationManager::class.java)
    return manager.activeNotifications.filter { channelShown(app, it.notification) }.sortedByDescending { it.postTime }
}

/** Whether the phone shows a notification: its channel was created (Android 8 and later drop it otherwise). */
fun channelShown(app: Application, n: Notification): Boolean =
    n.channelId == null || app.getSystemService(NotificationManager::class.java).getNotificationChannel(n.channelId) != null

/**
 * Taps the button labelled [target] of the newest notification that has one, else the newest
 * notification whose title or text is [target]; "TEXT / BUTTON" taps that button of the
 * notification whose title or text holds TEXT. False when no shown notification has it.
 */
fun tapNotification(app: Application, target: String): Boolean {
    val t = target.trim().removeSurrounding("\"")
    val shown = shownNotifications(app)
    fun text(n: Notification, key: String) = n.extras.getCharSequence(key)?.toString()?.trim()
    if (" / " in t) {
        // "TEXT / BUTTON": the button of the notification whose title or text holds TEXT.
        val what = t.substringBefore(" / ")
        val s = shown.firstOrNull { n -> listOf("android.title", "android.text").any { text(n.notification, it)?.contains(what) == true } } ?: return false
        val action = s.notification.actions?.firstOrNull { it.title?.toString().equals(t.substringAfter(" / "), true) } ?: return false
        println("  (notification \"${text(s.notification, "android.title")}\": tapped its button \"${action.title}\")")
        action.actionIntent.send()
        return true
    }
    for (s in shown) {
        val action = s.notification.actions?.firstOrNull { it.title?.toString().equals(t, true) } ?: continue
        println("  (notification \"${text(s.notification, "android.title")}\": tapped its button \"${action.title}\")")
        action.actionIntent.send()
        return true
    }
    val s = shown.firstOrNull { text(it.notification, "android.title").equals(t, true) || text(it.notification, "android.text").equals(t, true) }
        ?: return false
    println("  (notification \"${text(s.notification, "android.title")}\" tapped)")
    s.notification.contentIntent?.send()
    if (s.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) app.getSystemService(NotificationManager::class.java).cancel(s.tag, s.id)
    return true
}

/** The shade's lines: each shown notification's title and text, and its buttons. */
fun shadeLines(app: Application): List<String> = shownNotifications(app).map { s ->
    val n = s.notification
    "\"${n.extras.getCharSequence("android.title") ?: ""}\" \"${n.extras.getCharSequence("android.text") ?: ""}\"" +
        (n.actions?.joinToString("") { " [${it.title}]" } ?: "")
}
