/*
 * Lists user search results, each row showing the display name, a formatted username line and an
 * avatar built from both. A tap hands the whole result object to the caller's callback rather than
 * a position.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding2
import app.binding.VideoAttachmentBinding
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.meeting.AvatarUtils
import app.model5.SearchUserData

class SearchUserAdapter(
    private val userData: List<SearchUserData>,
    val onUserClick: (SearchUserData) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class SearchUserViewHolder(
        val binding: VideoAttachmentBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_search_user, parent, false)
        /**
         * name, profile_view and username are all required. missingId is moved forward before each
         * lookup, so the exception names the first view that was not found.
         */
        var missingId = R.id.name
        val name = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.name)
        if (name != null) {
            missingId = R.id.profile_view
            val profileView = ViewBindings.findChildViewById<View>(view, R.id.profile_view)
            if (profileView != null) {
                val profileBinding = ProfileHeaderBinding2.bind(profileView)
                missingId = R.id.username
                val username = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.username)
                if (username != null) {
                    return SearchUserViewHolder(
                        VideoAttachmentBinding(view as ConstraintLayout, name, profileBinding, username, 1)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return userData.size
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val holder = (viewHolder as SearchUserViewHolder)
        val item: SearchUserData = userData[position]
        (holder.binding.attachVideo as MaterialTextView).text = item.name
        (holder.binding.thumbnailView as MaterialTextView).text = holder.itemView.context.getString(R.string.at_username, item.username)
        // The avatar is built by the same helper the participant tiles use, with the username in
        // the identity slot.
        AvatarUtils.bindAvatarCompact(item.username,
            item.name,
            holder.binding.deleteVideo as ProfileHeaderBinding2)

        // Set a click listener on the item view
        holder.itemView.setOnClickListener { onUserClick(item) }
    }

}
