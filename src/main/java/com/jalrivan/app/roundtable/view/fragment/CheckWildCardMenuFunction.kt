/*
 * Opens the options popup for a chat message. The items shown depend on whether the message list
 * is read-only and whether the host listener reports the sender as enabled. Menu clicks go to
 * PopupMenuClickListener with the adapter and the message.
 */
package com.jalrivan.app.roundtable.view.fragment

import app.util3.Analytics
import android.view.View
import android.widget.PopupMenu
import com.jalrivan.app.R
import com.jalrivan.app.realtime.view.adapter.ChatMessagesAdapter
import com.jalrivan.app.realtime.view.adapter.PopupMenuClickListener
import domain.model.ChatMessageData as LibRtChatMessageData

internal class CheckWildCardMenuFunction(
    private val receiver: ChatFragment
) : (ChatMessagesAdapter.ChatMessageViewHolder, View, LibRtChatMessageData) -> Unit {

    override fun invoke(
        holder: ChatMessagesAdapter.ChatMessageViewHolder,
        anchor: View,
        message: LibRtChatMessageData
    ) {
        receiver.activity?.let { Analytics.trackActivity(it) }
        // With no host listener the sender counts as not enabled, so in read-only mode only "add
        // wildcard" shows.
        val isEnabled: Boolean = receiver.hostListener?.isEnabled(message.userId) ?: false
        PopupMenu(holder.itemView.context, anchor).also { popup ->
            popup.inflate(R.menu.options_menu_chat)
            val adapter = holder.outer
            // Read-only lists offer dismiss instead of delete, plus exactly one of add or remove
            // wildcard. Other lists offer delete only and leave the wildcard items as the menu
            // resource defines them.
            if (adapter.isReadOnly) {
                popup.menu.findItem(R.id.delete).isVisible = false
                popup.menu.findItem(R.id.dismiss).isVisible = true
                popup.menu.findItem(R.id.add_wildcard).isVisible = !isEnabled
                popup.menu.findItem(R.id.remove_wildcard).isVisible = isEnabled
            } else {
                popup.menu.findItem(R.id.delete).isVisible = true
                popup.menu.findItem(R.id.dismiss).isVisible = false
            }
            popup.setOnMenuItemClickListener(PopupMenuClickListener(adapter, 0, message))
            popup.show()
        }
    }
}
