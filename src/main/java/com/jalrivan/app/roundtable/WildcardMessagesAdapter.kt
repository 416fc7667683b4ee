package com.jalrivan.app.roundtable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import domain.model.LibRtPostData

/**
 * The wildcard messages strip of the live room. Each row shows the sender and the text (cut to
 * three lines); a tap shows the whole text through onMessageClick. After each new list is shown,
 * onScroll(-1) asks the room to scroll to the last message.
 */
class WildcardMessagesAdapter(
    private val context: Context,
    private val onScroll: (Int) -> Unit,
    messages: List<LibRtPostData>?,
    private val onMessageClick: (String?) -> Unit
) : ListAdapter<LibRtPostData, WildcardMessagesAdapter.MessageViewHolder>(MessageDiff) {

    init {
        messages?.let { submitList(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wildcard_message, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        holder.user.text = "@" + message.userdata.username
        holder.text.text = message.text
        holder.itemView.setOnClickListener { onMessageClick(message.text) }
    }

    override fun onCurrentListChanged(previousList: MutableList<LibRtPostData>, currentList: MutableList<LibRtPostData>) {
        if (currentList.isNotEmpty()) {
            onScroll(-1)
        }
    }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val user: TextView = view.findViewById(R.id.wildcardMessageUser)
        val text: TextView = view.findViewById(R.id.wildcardMessageText)
    }

    private object MessageDiff : DiffUtil.ItemCallback<LibRtPostData>() {
        override fun areItemsTheSame(oldItem: LibRtPostData, newItem: LibRtPostData) = oldItem.postId == newItem.postId
        override fun areContentsTheSame(oldItem: LibRtPostData, newItem: LibRtPostData) = oldItem == newItem
    }
}
