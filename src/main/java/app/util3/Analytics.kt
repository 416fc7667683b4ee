/*
 * Every event helper here ends in the map-taking trackEvent, which turns each property into a
 * Bundle parameter and logs it with the FirebaseAnalytics instance that analyticsFor picks. The
 * category, user, post and round-table overloads each build a fixed property map, with "Component"
 * set to "User", "Post" or "RoundTable" where there is one, and many other names just forward to
 * them. Screen views take a separate path that logs the library's standard SCREEN_VIEW event. The
 * only state is the nullable instance field, plus the AppState fallbacks that analyticsFor reads
 * when no context is given.
 */
package app.util3

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.category.RoundTableData
import app.core.AppState
import app.hashtag.PostData
import app.model4.Roundtable4
import com.jalrivan.app.api.Post
import domain.model.LibRoundTableData
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, sent to Firebase Analytics: named events with their properties,
 * screen views, and the follow/account actions on a user. Also the two show/hide view helpers and
 * the confirm dialogs the report screens use.
 */
class Analytics {

    companion object {

        /** The shared instance a presenter may hold; created by its first user. */
        @JvmField
        var instance: Analytics? = null

        /**
         * With a context, the per-context FirebaseAnalytics is used. With null, it falls back to
         * AppState.firebaseAnalytics and then to AppState.analytics. If both are null the result
         * is null, and the callers' ?. drops the event with no error. The category overloads
         * always pass null, so they depend on AppState being set.
         */
        private fun analyticsFor(context: Context?): FirebaseAnalytics? =
            if (context != null) FirebaseAnalytics.getInstance(context)
            else AppState.firebaseAnalytics ?: AppState.analytics

        /** Sends [eventName] with [properties] as its parameters. */
        @JvmStatic
        fun trackEvent(properties: Map<String, Any?>, eventName: String, context: Context?) {
            // A Bundle holds typed values, so each property is put with a matching putter.
            val params = Bundle()
            // The map's iteration order decides the order of the puts; keys are unique, so no
            // parameter is written twice.
            for ((key, value) in properties) {
                // Int widens to long and Float to double, while Boolean becomes the string "true"
                // or "false". Any other value goes through toString, and a null value is put as a
                // null string. For example, mapOf("Count" to 3, "Liked" to true) gives
                // putLong("Count", 3L) and putString("Liked", "true").
                when (value) {
                    is Int -> params.putLong(key, value.toLong())
                    is Long -> params.putLong(key, value)
                    is Float -> params.putDouble(key, value.toDouble())
                    is Double -> params.putDouble(key, value)
                    is Boolean -> params.putString(key, value.toString())
                    else -> params.putString(key, value?.toString())
                }
            }
            // The event is logged only when analyticsFor found an instance.
            analyticsFor(context)?.logEvent(eventName, params)
        }

        /** Sends [eventName] with [properties] and a [value] such as a new count or state. */
        @JvmStatic
        fun trackEvent(properties: Map<String, Any?>, eventName: String, context: Context?, value: String?) =
            trackEvent(properties + ("Value" to value), eventName, context)

        /**
         * Forwards to the value overload. That overload builds a new map with properties +
         * ("Value" to value), so a "Value" key already in properties is replaced, and a null value
         * is still sent as a null string.
         */
        @JvmStatic
        fun logEvent(properties: Map<String, Any?>, eventName: String, context: Context?, value: String?) =
            trackEvent(properties, eventName, context, value)

        /**
         * Forwards unchanged to the map overload of trackEvent.
         */
        @JvmStatic
        fun logEvent(properties: Map<String, Any?>, eventName: String, context: Context?) =
            trackEvent(properties, eventName, context)

        /**
         * Forwards unchanged to the map overload of trackEvent.
         */
        @JvmStatic
        fun track(properties: Map<String, Any?>, eventName: String, context: Context?) =
            trackEvent(properties, eventName, context)

        /**
         * Forwards unchanged to the map overload of trackEvent.
         */
        @JvmStatic
        fun logEventWithProperties(properties: Map<String, Any?>, eventName: String, context: Context?) =
            trackEvent(properties, eventName, context)

        /** Sends [eventName] of the screen or feature [category]. */
        @JvmStatic
        fun trackEvent(eventName: String, category: String) =
            trackEvent(mapOf("Category" to category), eventName, null)

        /**
         * Forwards to the category overload, which logs with a null context and so relies on the
         * AppState fallback.
         */
        @JvmStatic
        fun logEvent(eventName: String, category: String) = trackEvent(eventName, category)

        @JvmStatic
        fun track(eventName: String, category: String) = trackEvent(eventName, category)

        @JvmStatic
        fun logAction(eventName: String, category: String) = trackEvent(eventName, category)

        @JvmStatic
        fun log(eventName: String, category: String) = trackEvent(eventName, category)

        /**
         * Despite its name, this sends screenName as an ordinary event with a Category parameter,
         * not as a SCREEN_VIEW the way trackScreen does.
         */
        @JvmStatic
        fun logScreen(screenName: String, category: String) = trackEvent(screenName, category)

        /** Sends [eventName] with its category, action, screen and label. */
        @JvmStatic
        fun trackEvent(eventName: String, category: String, action: String?, screen: String, label: String?) =
            trackEvent(
                mapOf("Category" to category, "Action" to action, "Screen" to screen, "Label" to label),
                eventName, null
            )

        /**
         * Forwards unchanged; a null action or label is still sent, as a null string under its
         * key.
         */
        @JvmStatic
        fun logEvent(eventName: String, category: String, action: String?, screen: String, label: String?) =
            trackEvent(eventName, category, action, screen, label)

        /** Sends [action] ("Follow", "UnFollow", "Share", ...) taken on a user. */
        @JvmStatic
        fun trackEvent(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(
                mapOf("UserID" to userId, "Username" to username, "Value" to value, "Component" to "User"),
                action, context
            )

        /**
         * This and the next five aliases pass all five arguments unchanged to the user overload,
         * where the action string becomes the event name.
         */
        @JvmStatic
        fun logEvent(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(userId, username, action, context, value)

        @JvmStatic
        fun track(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(userId, username, action, context, value)

        @JvmStatic
        fun logFollowAction(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(userId, username, action, context, value)

        @JvmStatic
        fun trackFollowEvent(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(userId, username, action, context, value)

        @JvmStatic
        fun trackAccountAction(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(userId, username, action, context, value)

        @JvmStatic
        fun logProfileEvent(userId: String?, username: String?, action: String, context: Context?, value: String?) =
            trackEvent(userId, username, action, context, value)

        /** Sends [eventName] ("Like", "Follow", ...) taken on [post], with its new [value]. */
        @JvmStatic
        fun trackEvent(post: PostData, eventName: String, context: Context?, value: String?) =
            trackEvent(
                mapOf("PostID" to post.postId, "UserID" to post.userId, "Component" to "Post"),
                eventName, context, value
            )

        /**
         * Forwards to the post overload, which adds "Value" through the value overload of
         * trackEvent.
         */
        @JvmStatic
        fun logEvent(post: PostData, eventName: String, context: Context?, value: String?) =
            trackEvent(post, eventName, context, value)

        /** Sends [eventName] taken on [post] of the recorded round table [roundTable]. */
        @JvmStatic
        fun trackPostEvent(eventName: String, post: Post?, roundTable: LibRoundTableData?, context: Context?, value: String?) =
            trackEvent(
                mapOf(
                    "PostID" to post?.postId, "UserID" to post?.userId,
                    "RoundTableID" to roundTable?.id, "RoundTableName" to roundTable?.name,
                    "Component" to "RoundTable"
                ),
                eventName, context, value
            )

        /**
         * Forwards unchanged; a null post or round table still sends its ID and name keys, as null
         * strings.
         */
        @JvmStatic
        fun logPostEvent(eventName: String, post: Post?, roundTable: LibRoundTableData?, context: Context?, value: String?) =
            trackPostEvent(eventName, post, roundTable, context, value)

        /** Sends [eventName] ("Share", "Set Reminder", ...) taken on [roundTable]. */
        @JvmStatic
        fun logRoundtableEvent(eventName: String, roundTable: Roundtable4?, context: Context?) =
            trackEvent(
                mapOf("RoundTableID" to roundTable?.id, "RoundTableName" to roundTable?.name, "Component" to "RoundTable"),
                eventName, context
            )

        /**
         * Builds the same map as logRoundtableEvent, but reads a RoundTableData instead of a
         * Roundtable4; no "Value" key is added.
         */
        @JvmStatic
        fun logRoundTableEvent(eventName: String, roundTable: RoundTableData?, context: Context?) =
            trackEvent(
                mapOf("RoundTableID" to roundTable?.id, "RoundTableName" to roundTable?.name, "Component" to "RoundTable"),
                eventName, context
            )

        /**
         * Forwards unchanged to logRoundTableEvent.
         */
        @JvmStatic
        fun trackRoundTableEvent(eventName: String, roundTable: RoundTableData?, context: Context?) =
            logRoundTableEvent(eventName, roundTable, context)

        /** Records a screen view. */
        @JvmStatic
        fun trackScreen(context: Context?, screenName: String) {
            val params = Bundle()
            // The library's own parameter and event constants make this count as a screen view
            // rather than as a custom event name.
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // This uses the same instance choice as trackEvent, so with a null context and no
            // AppState instance the view is dropped.
            analyticsFor(context)?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }

        @JvmStatic
        fun logScreen(context: Context?, screenName: String) = trackScreen(context, screenName)

        @JvmStatic
        fun logScreenView(context: Context?, screenName: String) = trackScreen(context, screenName)

        /**
         * Overload resolution on (Context?, String) picks this logEvent, which records a screen
         * view, unlike the other logEvent overloads that send custom events.
         */
        @JvmStatic
        fun logEvent(context: Context?, screenName: String) = trackScreen(context, screenName)

        /** Records a screen view named after [activity]'s class. */
        @JvmStatic
        fun trackActivity(activity: android.app.Activity) = trackScreen(activity, activity.javaClass.simpleName)

        @JvmStatic
        fun show(view: View?) {
            // A null view is ignored.
            view?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun hide(view: View?) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view?.visibility = View.GONE
        }

        /**
         * Forwards unchanged to show.
         */
        @JvmStatic
        fun showView(view: View?) = show(view)

        /**
         * Forwards unchanged to hide.
         */
        @JvmStatic
        fun hideView(view: View?) = hide(view)

        /**
         * Asks "[question] [name]?" with a confirm and a cancel button; [onConfirm] runs on
         * confirm only.
         */
        @JvmStatic
        fun showConfirmDialog(
            context: Context, question: String, name: String?, confirm: String, cancel: String,
            onConfirm: () -> Unit
        ) {
            // The string template prints a null name literally, so question "Delete" with a null
            // name reads "Delete null?".
            AlertDialog.Builder(context)
                .setMessage("$question $name?")
                .setPositiveButton(confirm) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before onConfirm runs; the cancel button only
                    // dismisses and never calls onConfirm.
                    onConfirm()
                }
                .setNegativeButton(cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /**
         * Forwards unchanged to showConfirmDialog.
         */
        @JvmStatic
        fun showDialog(
            context: Context, question: String, name: String?, confirm: String, cancel: String,
            onConfirm: () -> Unit
        ) = showConfirmDialog(context, question, name, confirm, cancel, onConfirm)

        /** Tells "[title] [name]" and [message]; [onDismiss] runs when the dialog is closed. */
        @JvmStatic
        fun showMessageDialog(context: Context, title: String, name: String?, message: String, onDismiss: () -> Unit) {
            // onDismiss is a dismiss listener, not a button handler, so it runs on every close,
            // whether by the OK button or otherwise; a null name shows as "null" in the title.
            AlertDialog.Builder(context)
                .setTitle("$title $name")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { onDismiss() }
                .show()
        }

        /** Logs an internal error: [format] filled in with [args] (String.format). */
        @JvmStatic
        fun error(format: String, vararg args: Any?) {
            // String.format uses the default locale, and a format that does not match args throws
            // here instead of logging.
            android.util.Log.e("Analytics", String.format(format, *args))
        }

        /**
         * Tag Manager script truthiness: zero, NaN, the empty string, undefined and null are false,
         * every other value true.
         */
        @JvmStatic
        fun isTruthy(value: app.analytics.ScriptValue<*>?): Boolean = when (value) {
            // Only a NumberValue and a ProfileViewBinding are checked by content; every other
            // ScriptValue subtype falls to else and counts as true.
            null, is app.analytics.SpecialValue -> false
            is app.analytics.NumberValue -> value.value.let { it != 0.0 && !it.isNaN() }
            is app.analytics.ProfileViewBinding -> value.value.isNotEmpty()
            else -> true
        }

        /** Whether [first] <= [second]: two numbers compare by value, two strings by text; anything else is not ordered. */
        @JvmStatic
        fun isOrdered(first: app.analytics.ScriptValue<*>?, second: app.analytics.ScriptValue<*>?): Boolean = when {
            // Both values compare as numbers, so a NaN on either side gives false; for example,
            // 2.0 and 3.0 give true.
            first is app.analytics.NumberValue && second is app.analytics.NumberValue -> first.value <= second.value
            // Strings compare with compareTo by UTF-16 code units, so "10" <= "9" is true. Mixed
            // kinds, such as a number and a string, are false in either order.
            first is app.analytics.ProfileViewBinding && second is app.analytics.ProfileViewBinding ->
                first.value <= second.value
            else -> false
        }
    }
}
