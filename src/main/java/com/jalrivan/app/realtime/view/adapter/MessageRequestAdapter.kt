/*
 * Shows chat users as rows of usernames. It passes the tapped row's user to onItemClick, and it
 * calls isOnLastItemBind whenever the final position is bound.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.MessageRequestBinding
import domain.model.ChatUserData
import java.util.ArrayList

class MessageRequestAdapter(
    private val messagesData: ArrayList<ChatUserData>,
    val onItemClick: ((ChatUserData) -> Unit)?,
    var isOnLastItemBind: (() -> Unit)?
) :
    RecyclerView.Adapter<MessageRequestAdapter.MessageRequestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageRequestViewHolder {
        return MessageRequestViewHolder(MessageRequestBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: MessageRequestViewHolder, position: Int) {
        val data = messagesData[position]
        holder.binding.username.text = data.username

        // The click listener captures the user bound at this moment, so a recycled row reports its
        // newest user.
        holder.itemView.setOnClickListener { onItemClick?.invoke(data) }

        // This fires on every bind of the last position, including rebinds after scrolling back.
        // Callers may therefore get repeated calls for the same end of the list.
        if (position == messagesData.size - 1) {
            isOnLastItemBind?.invoke()
        }
    }

    override fun getItemCount(): Int {
        return messagesData.size
    }

    inner class MessageRequestViewHolder(val binding: MessageRequestBinding) :
        RecyclerView.ViewHolder(binding.root)
}
