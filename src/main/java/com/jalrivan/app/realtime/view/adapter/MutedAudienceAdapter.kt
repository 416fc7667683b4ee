/*
 * Shows each muted user as a row with the name, the @username text and an avatar, and builds the
 * row binding by hand from adapter_muted_audience. Each view holder keeps its own options popup
 * anchored on ivEdit. The unmute choice in that popup reaches onUnmuteClick with the row's
 * position, so the caller decides how mutedUsers and the adapter's notify calls change.
 */
package com.jalrivan.app.realtime.view.adapter

import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.uikit.ui_components.groups.add_members.c_2
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.binding.AdapterMutedAudienceBinding as LogoUploadBinding
import app.binding.ProfileImageBinding
import app.roundtable.AvatarBinder
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import com.prinoria.domain.model.LibRtMutedUserData

class MutedAudienceAdapter(
    private val mutedUsers: ArrayList<LibRtMutedUserData>,
    val onUnmuteClick: (Int) -> Unit
) : RecyclerView.Adapter<MutedAudienceAdapter.MutedAudienceViewHolder>() {

    inner class MutedAudienceViewHolder(val binding: LogoUploadBinding) : RecyclerView.ViewHolder(binding.constraintRoot) {

        /**
         * menu is a Lazy value, not a delegate, so the popup is built and inflated from
         * options_muted only when a caller first reads menu.value, then reused for every item this
         * holder shows.
         */
        val menu: Lazy<PopupMenu> = lazy {
            PopupMenu(itemView.context, binding.ivEdit).apply {
                inflate(R.menu.options_muted)
            }
        }
    }

    override fun onBindViewHolder(holder: MutedAudienceViewHolder, position: Int) {
        val item = mutedUsers[position]

        holder.binding.apply {
            val displayName = item.name
            ivLogo.text = displayName
            ivRemove.apply {
                text = context.getString(R.string.at_username, (item.username))
                // Listeners are set again on every bind, replacing those a recycled holder had for
                // its previous item.
                setOnClickListener(c_2(item, 27))
            }

            AvatarBinder.bindAvatar(displayName, item.username, tvEditUploadLogo, true)

            ivEdit.setOnClickListener(ClickDispatcher2(holder, 18, this@MutedAudienceAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutedAudienceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_muted_audience, parent, false)
        // Tracks the id of the child view being looked up, for the error message
        var missingId = R.id.more_options
        // Lookups run in a fixed order and missingId moves ahead before each one, so the exception
        // names the first absent child; for example, with more_options found but name absent, the
        // message carries the resource name of R.id.name.
        val moreOptions = ViewBindings.findChildViewById<View>(view, R.id.more_options) as AppCompatImageView?
        if (moreOptions != null) {
            missingId = R.id.name
            val name = ViewBindings.findChildViewById<View>(view, R.id.name) as MaterialTextView?
            if (name != null) {
                missingId = R.id.profile_view
                val profileView = ViewBindings.findChildViewById<View>(view, R.id.profile_view)
                if (profileView != null) {
                    val profileImageBinding = ProfileImageBinding.bind(profileView)
                    missingId = R.id.username
                    val username = ViewBindings.findChildViewById<View>(view, R.id.username) as MaterialTextView?
                    if (username != null) {
                        val binding = LogoUploadBinding(view as ConstraintLayout, moreOptions, name, profileImageBinding, username)
                        return MutedAudienceViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reads mutedUsers at each call; the list is held by reference, so edits to it must be paired
     * with notify calls.
     */
    override fun getItemCount(): Int = mutedUsers.size
}
