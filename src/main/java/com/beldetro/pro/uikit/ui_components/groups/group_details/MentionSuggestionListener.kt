/*
 * Ties one mention input field to two callbacks: emoji selections are inserted into it through the
 * group detail activity's helper, and roundtable items are filtered against its current text.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_details

import android.widget.EditText
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_reaction.listener.OnEmojiClickKeyBoardListener
import app.category.RoundTableData
import filter.SearchFilter
import java.util.Locale

class MentionSuggestionListener(
    @JvmField val mentionInput: EditText
) : OnEmojiClickKeyBoardListener, SearchFilter {
    override fun onEmojiKeyBoardClicked(conversationList: List<*>) {
        BeldeTroGroupDetailActivity.insertEmojis(mentionInput, conversationList as List<Any>)
    }

    /**
     * Case-insensitive substring match of the trimmed input in the moderator username, so "ann"
     * matches "Joanna". With no moderator or username, an item matches only when the input is
     * blank.
     */
    override fun matchesMention(item: Any?): Any {
        val roundTable = item as RoundTableData
        // Check if the query matches the moderator's username; an empty query matches everything
        return roundTable.moderator?.username?.lowercase(Locale.ROOT)
            ?.contains(
                mentionInput.text.toString().lowercase(Locale.ROOT).trim()
            ) ?: mentionInput.text.toString().lowercase(Locale.ROOT).trim().isEmpty()

    }
}
