/*
 * Each handler is built for one notification row and keeps that row's view, data item and view
 * holder. A mention tap launches the profile screen with the view's context. Any other tap changes
 * the item first, then hands it to the adapter's click listener at the holder's current position,
 * then refreshes the row's unread look.
 */
package app.notifications

import android.view.View
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import com.jalrivan.app.profile.ProfileActivity
import app.notification.model.InteractionNotificationDataItem

/**
 * Handles clicks on the auto-linked text of a notification: a mention opens that user's
 * profile, any other match opens the notification item.
 */
class MentionClickHandler(
    private val view: View,
    private val item: InteractionNotificationDataItem,
    private val outer: InteractionAdapter.InteractionViewHolder
) : AutoLinkOnClickListener {

    override fun onAutoLinkTextClick(matchedView: AutoLinkMode?, matchedText: String) {
        when (matchedView) {
            AutoLinkMode.MODE_MENTION -> {
                // Removes every "@" and trims leading and trailing characters at or below space,
                // so "@ana " becomes "ana".
                val user = matchedText.replace("@", "").trim { it <= ' ' }
                view.context.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        view.context,
                        user,
                        1
                    )
                )
            }

            else -> {
                // The item is marked read before the listener runs, so the listener and the
                // following setUnread call both see the updated isRead value.
                item.markRead()
                outer.adapter.clickListener(outer.absoluteAdapterPosition, item)
                outer.setUnread(item.isRead)
            }
        }
    }
}
