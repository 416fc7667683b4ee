/*
 * Shows profile highlights in a RecyclerView, with one optional placeholder tile for adding a new
 * highlight. createItemHolder inflates the row layout, finds four required child views by id,
 * wraps them in a HighlightItemBinding and returns a HighlightViewHolder. bindItem hands the list
 * entry to that holder. The holder draws either the placeholder (id "add", added by submitAddItem)
 * or a real highlight whose first media URL Glide loads. Each bind attaches a ClickDispatcher2 to
 * moreOptions with this adapter, code 8 and the bound model.
 */
package com.jalrivan.app.profile.adapter

import adapter.BaseViewHolder
import adapter.ItemListAdapter
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.HighlightItemBinding
import com.bumptech.glide.Glide
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.jalrivan.app.R
import extensions.hide
import extensions.show
import app.ui2.ViewInflater
import app.model7.HighLightsResponseData
import androidx.viewbinding.ViewBindings

class HighlightsAdapter(
    val onItemClick: (HighLightsResponseData) -> Unit,
) : ItemListAdapter<HighLightsResponseData, RecyclerView.ViewHolder>() {

    /**
     * The cast holds because createItemHolder only returns HighlightViewHolder, a BaseViewHolder
     * subclass.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(list[position])
    }

    /**
     * The lookups are nested so the first missing child stops the chain. missingId is updated
     * before each lookup, so the exception names the first view not found. For example, if ivAdd
     * exists but ivUserProfilePic does not, the message names ivUserProfilePic.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_profile_highlights, parent, false)
        val layout = view as ConstraintLayout
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.ivAdd
        val ivAdd = ViewBindings.findChildViewById<android.view.View>(view, R.id.ivAdd) as ImageView?
        if (ivAdd != null) {
            missingId = R.id.ivUserProfilePic
            val ivUserProfilePic = ViewBindings.findChildViewById<android.view.View>(view, R.id.ivUserProfilePic) as ImageView?
            if (ivUserProfilePic != null) {
                missingId = R.id.profileContainer
                val profileContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.profileContainer) as RelativeLayout?
                if (profileContainer != null) {
                    missingId = R.id.tvHighLightName
                    val tvHighLightName = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvHighLightName) as AppCompatTextView?
                    if (tvHighLightName != null) {
                        // The root ConstraintLayout fills both of the first two constructor
                        // arguments.
                        val binding = HighlightItemBinding(
                            layout,
                            layout,
                            ivAdd,
                            ivUserProfilePic,
                            profileContainer,
                            tvHighLightName,
                        )
                        return HighlightViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun submitAddItem() {
        // The placeholder has only the id "add", with no title or media, so bind must never reach
        // its media branch.
        appendItem(HighLightsResponseData("add"))
    }

    inner class HighlightViewHolder(val binding: HighlightItemBinding) : BaseViewHolder(binding.root) {
        override fun bind(model: Any) {
            model as HighLightsResponseData
            // Only the exact placeholder id from submitAddItem is drawn as the add tile.
            if (model.id!! == "add") {
                binding.profileView.text = itemView.context.getString(R.string.new_)
                binding.online.show()
                binding.name.hide()
            } else {
                binding.profileView.text = model.title
                binding.online.hide()
                binding.name.show()
                Glide.with(binding.name.context)
                    .load(model.media[0].url)
                    .into(binding.name)
            }
            // Outline clipping is set in both branches, so a recycled placeholder row is clipped
            // too once it shows an image.
            binding.name.setClipToOutline(true)
            // A new listener is attached on every bind, so a recycled row always carries the model
            // it currently shows.
            binding.moreOptions.setOnClickListener(ClickDispatcher2(this@HighlightsAdapter, 8, model))
        }
    }
}
