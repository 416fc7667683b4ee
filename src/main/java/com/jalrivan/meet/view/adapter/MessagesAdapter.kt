/*
 * Shows a chat conversation in a RecyclerView, choosing a sender or receiver data-binding layout
 * for each message by whether its author matches the current user. The layout resource id returned
 * by getItemViewType is also the view type, so onCreateViewHolder inflates it directly. Binding
 * the last position fires onLastItemBound.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import app.model5.ChatMessage.ChatMessageData
import java.util.ArrayList
import java.util.Locale

class MessagesAdapter(
    messagesData: ArrayList<ChatMessageData>,
    val currentUser: String?,
    var onLastItemBound: (() -> Unit)?
) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {
    inner class MessageViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the same list object the caller passed, not a copy, so the caller's later changes show
     * here after a notify call.
     */
    val messages: List<ChatMessageData>

    init {
        messages = messagesData
    }

    /**
     * Usernames are compared case-insensitively through Locale.ROOT. With a null currentUser, a
     * non-null username never matches, so every message gets the receiver layout.
     */
    override fun getItemViewType(index: Int): Int {
        return if (messages.get(index).createdBy.username.lowercase(Locale.ROOT) == currentUser?.lowercase(
                Locale.ROOT
            )
        ) {
            R.layout.adapter_message_sender
        } else {
            R.layout.adapter_message_receiver
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): MessageViewHolder {
        return MessageViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                type,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(messageHolder: MessageViewHolder, index: Int) {
        val messagesData = messages.get(index)
        val binding = messageHolder.binding
        // executePendingBindings applies the message immediately, rather than on the next frame,
        // so a recycled view shows this message and not the previous one.
        binding.setVariable(15, messagesData)
        binding.executePendingBindings()
        // Fires on every bind of the final position, including re-binds. With 10 messages, it
        // fires when index 9 is bound.
        if (index == messages.size - 1) {
            onLastItemBound?.invoke()
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }
}
