/*
 * Dispatches a popup menu click to a callback chosen by the menu type given at construction.
 * Because context and data are typed Any?, each branch casts them. Chat messages expect a
 * ChatMessagesAdapter with a ChatMessageData, participants a ParticipantAdapter with a
 * Participant, and any other type an InteractionNotificationDataItem with an Android Context. A
 * mismatched pair throws ClassCastException on the first click, and the Boolean returned tells
 * PopupMenu whether the click was consumed.
 */
package com.jalrivan.app.realtime.view.adapter

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import domain.model.ChatMessageData
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import app.util5.AppUtils
import io.livekit.android.room.participant.Participant
import app.notification.model.InteractionNotificationDataItem
import sharing.doshare

class PopupMenuClickListener(
    private val context: Any?,
    private val menuType: Int,
    private val data: Any?
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Values for menuType; any other value selects the notification share branch.
     */
    companion object {
        const val MENU_TYPE_CHAT_MESSAGES = 0
        const val MENU_TYPE_PARTICIPANT = 1
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (menuType) {
            MENU_TYPE_CHAT_MESSAGES -> {
                val chatMessageAdapter = context as ChatMessagesAdapter
                val chatMessageData = data as ChatMessageData
                when (item.itemId) {
                    // Both items call the same callback with only the message, so the receiver
                    // cannot tell which one was chosen.
                    R.id.dismiss, R.id.delete -> {
                        chatMessageAdapter.onMessageClick.invoke(chatMessageData)
                    }

                    // Unmatched ids in this branch still fall through to return true.
                    R.id.add_wildcard -> {
                        chatMessageAdapter.onToggle.invoke(true)
                    }

                    R.id.remove_wildcard -> {
                        chatMessageAdapter.onToggle.invoke(false)
                    }
                }
            }

            MENU_TYPE_PARTICIPANT -> {
                val participantAdapter = context as ParticipantAdapter
                val participant = data as Participant
                when (item.itemId) {
                    // Follow and unfollow pass participant.identity while the wildcard items pass
                    // participant.sid; the item id passed along lets one callback tell the four
                    // actions apart.
                    R.id.follow -> {
                        participantAdapter.onWildcardAction.invoke(
                            item.itemId,
                            participant.identity
                        )
                    }

                    R.id.unfollow -> {
                        participantAdapter.onWildcardAction.invoke(
                            item.itemId,
                            participant.identity
                        )
                    }

                    R.id.add_wildcard -> {
                        participantAdapter.onWildcardAction.invoke(item.itemId, participant.sid)
                    }

                    R.id.remove_wildcard -> {
                        participantAdapter.onWildcardAction.invoke(item.itemId, participant.sid)
                    }

                    else -> return false
                }
            }

            else -> {
                val notificationContext = context as InteractionNotificationDataItem
                val dataContext = data as Context
                when (item.itemId) {
                    // Id 0 shares the notification's post: a postType of exactly "VIDEO"
                    // (case-sensitive) picks the scrolls link, anything else the post link, both
                    // ending in the notification id.
                    0 -> {
                        val userAccount =
                            PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

                        val shareUrl = AppUtils.addShareParams(
                            if (notificationContext.postType == "VIDEO")
                                "https://www.social.example/scrolls/post_${notificationContext.id}"
                            else "https://www.social.example/post/${notificationContext.id}",
                            "Interaction notificaition",
                            userAccount!!.newUser
                        )
                        doshare(dataContext, shareUrl)
                    }
                }
                // Returns false even after sharing, so PopupMenu treats every click here as not
                // consumed.
                return false
            }
        }
        // Reached by the chat branch for any id and by the participant branch for its four matched
        // ids.
        return true
    }
}
