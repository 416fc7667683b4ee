/*
 * Shows promoted round tables as rows, each with its name, joined topics and a circular thumbnail.
 * Holders are created by inflating the row layout and looking up the four required child views by
 * hand, and a missing one fails at creation with its resource name. Each bind installs a
 * ClickHandler for action 0 with the item, the holder and this adapter. That handler reads
 * clickListener back from the adapter and chooses its action from the item's rtStatus.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import databinding.ItemPromoRtBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.util.ArrayList
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.category.RoundTableData
import androidx.viewbinding.ViewBindings

/**
 * Rows are read from promoRts by position and counted by its size, so the adapter must be notified
 * after the list changes.
 */
class PromoRtAdapter(
    val promoRts: ArrayList<RoundTableData>,
    val clickListener: (AllRTItemClickEnums, RoundTableData) -> Unit,
) : RecyclerView.Adapter<PromoRtAdapter.PromoRtViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PromoRtViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo_rt, parent, false)
        // id of the view being looked up, reported if that view is missing
        var missingId = R.id.categories
        val categories = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.categories)
        if (categories != null) {
            // The root must be a ConstraintLayout; it is passed to the binding both as its root
            // and as another of its views.
            val layout = view as ConstraintLayout
            missingId = R.id.thumbnail
            val thumbnail = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnail)
            if (thumbnail != null) {
                missingId = R.id.thumbnail_title
                val thumbnailTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.thumbnail_title)
                if (thumbnailTitle != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.title)
                    if (title != null) {
                        val binding = ItemPromoRtBinding(layout, categories, layout, thumbnail, thumbnailTitle, title)
                        return PromoRtViewHolder(binding)
                    }
                }
            }
        }
        // missingId still holds the id being looked up when the chain stopped. For example, if
        // thumbnail is absent, the message names R.id.thumbnail.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: PromoRtViewHolder,
        position: Int,
    ) {

        val promoRt = promoRts.get(position)
        with(holder.binding) {
            footerView.text = promoRt.name

            // With no topics, titleView is cleared.
            if ( promoRt.topics.isNotEmpty()) {
                // The fold adds the separator only after a non-empty accumulator, so ["Tech","AI"]
                // becomes "Tech • AI". An empty first topic, as in ["","AI"], gives just "AI".
                titleView.text =  promoRt.topics.fold("") { acc, s ->
                    if (acc.isEmpty()) {
                        s
                    } else {
                        val separator = " \u2022 "
                        "$acc$separator$s"
                    }
                }
            } else {
                titleView.text = ""
            }

            // With a blank thumbnail, contentView shows the name and the Glide request on
            // imageView is cleared. A recycled row then cannot keep, or later receive, an earlier
            // row's image.
            if (promoRt.thumbnailUrl.isBlank()) {
                contentView.text =  footerView.text
                Glide.with(holder.itemView.context).clear(imageView)
            }
            else {
                // The image is cropped to fill the view first and then masked to a circle; the
                // order matters so the circle is cut from the filled image.
                Glide.with(holder.itemView.context)
                    .load( promoRt.thumbnailUrl)
                    .transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                    .into(imageView)
           }

            // A new handler is built on every bind so it carries this row's item. The argument
            // order (item, holder, adapter) matches the casts in ClickHandler's branch 0.
            holder.itemView.setOnClickListener(ClickHandler(0,promoRt,holder,this@PromoRtAdapter))
        }
    }

    override fun getItemCount(): Int {
        return promoRts.size
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter; itemView is the
     * binding's rootLayout.
     */
    inner class PromoRtViewHolder(val binding: ItemPromoRtBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
