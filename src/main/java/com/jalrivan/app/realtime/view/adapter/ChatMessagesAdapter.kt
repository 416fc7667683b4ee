/*
 * Turns a list of chat messages into RecyclerView rows. Each row uses the sender layout when the
 * message's user id matches the current user id, ignoring case, and the receiver layout otherwise.
 * The chosen layout id also serves as the view type, so onCreateViewHolder inflates it directly.
 * Each bind passes the message, the all-loaded flag and the holder to the binding. Binding the
 * last row while more messages remain asks the listener to load more. Images open in an image
 * viewer, and other media open in a web view through an embedded document viewer URL.
 */
package com.jalrivan.app.realtime.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import domain.model.ChatMessageData
import com.jalrivan.app.R
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.playAudioVideo.ShowImage
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ChatMessagesAdapter(
    val isReadOnly: Boolean,
    val allLoaded: Boolean,
    val messagesData: List<ChatMessageData>,
    val currentUserId: String,
    var loadMoreListener: (() -> Unit)?,
    val onMessageClick: (data: ChatMessageData) -> Unit,
    val onMessageAction: (ChatMessageViewHolder, View, data: ChatMessageData) -> Unit,
    val onToggle: (isEnabled: Boolean) -> Unit
) : RecyclerView.Adapter<ChatMessagesAdapter.ChatMessageViewHolder>() {

    /**
     * The layout resource id is returned as the view type, so each layout keeps its own holder
     * pool; for example, a message from user "ABC" shown to current user "abc" still gets the
     * sender layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messagesData[position].userId.equals(currentUserId, ignoreCase = true)) {
            R.layout.adapter_chat_sender
        } else {
            R.layout.adapter_chat_receiver
        }
    }

    /**
     * viewType is a layout id from getItemViewType; attachToParent is false because RecyclerView
     * adds the row to the list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return ChatMessageViewHolder(
            DataBindingUtil.inflate(
                layoutInflater, viewType, parent, false, null
            )
        )
    }

    override fun onBindViewHolder(holder: ChatMessageViewHolder, position: Int) {
        val messageData = messagesData[position]
        holder.outer = this
        // Data-binding variable ids: message data, loaded flag and the holder itself.
        holder.binding.setVariable(4, messageData)
        holder.binding.setVariable(10, allLoaded)
        holder.binding.setVariable(13, holder)
        // The values are applied now rather than on the next frame, so the row is measured with
        // this message's content.
        holder.binding.executePendingBindings()
        // Only the last row triggers paging, and only while allLoaded is false; with 10 messages,
        // binding position 9 invokes the listener, and it fires again each time that row is
        // rebound.
        if (position == messagesData.size - 1 && !allLoaded) {
            loadMoreListener?.invoke()
        }
    }

    override fun getItemCount(): Int {
        return messagesData.size
    }

    class ChatMessageViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /** The adapter this row is bound in; set on each bind. */
        lateinit var outer: ChatMessagesAdapter

        companion object {
            /**
             * Exposes this as a static Java method, so it can be called without a holder instance.
             */
            @JvmStatic
            fun openAttachment(view: View, libRtChatMessageData: ChatMessageData) {
                val isImage = libRtChatMessageData.mediaType == "IMAGE"
                val url = libRtChatMessageData.mediaUrls
                if (isImage) {
                    // The image viewer takes a list, so this builds a single item whose name is
                    // the media URL and opens it at index 0.
                    val attachments: ArrayList<VideoItem> = ArrayList()
                    val videoItem = VideoItem()
                    videoItem.name = url
                    attachments.add(videoItem)

                    view.context.startActivity(ShowImage.createIntent(view.context, libRtChatMessageData.mediaUrls, "", "",
                        "", attachments, 0))
                } else {
                    var u : String
                    try {
                        // The media URL is encoded so its own query characters don't merge into
                        // the viewer's parameters.
                        u = "https://docs.google.com/viewer?embedded=true&url=${URLEncoder.encode(url, "UTF-8")}"
                    } catch (e: UnsupportedEncodingException) {
                        Timber.d(e)
                        u = "https://docs.google.com/viewer?embedded=true&url=$url"
                    }
                    val intent = Intent(view.context, WebViewActivity::class.java)
                    intent.putExtra("EXTRA_URL", u)
                    view.context.startActivity(intent)
                }
            }
        }
    }
}
