/*
 * Lists reward badges from setItems, which replaces the whole list and redraws. The count is
 * capped by maxShown, so only the first entries ever bind. Each row shows the badge's image and
 * title, and unearned badges are dimmed.
 */
package com.jalrivan.app.rewards.rewardboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.points.UserBadgeModel
import com.jalrivan.app.R

/** Badges of the rewards screens; shows at most [maxShown] of them, earned ones at full strength. */
class BadgesAdapter(private val maxShown: Int) : RecyclerView.Adapter<BadgesAdapter.BadgeHolder>() {
    /**
     * Public and mutable. Changes made directly, without setItems, are not announced to the list.
     */
    val items = mutableListOf<UserBadgeModel>()

    fun setItems(badges: List<UserBadgeModel>) {
        items.clear()
        items.addAll(badges)
        notifyDataSetChanged()
    }

    /**
     * With 10 badges and maxShown 3, the first three show. With 2 badges, both show. With maxShown
     * 0, none show.
     */
    override fun getItemCount(): Int = minOf(items.size, maxShown)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BadgeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward_badge, parent, false))

    override fun onBindViewHolder(holder: BadgeHolder, position: Int) {
        val badge = items[position]
        // badge.badge is used as a drawable resource id.
        holder.image.setImageResource(badge.badge)
        holder.title.text = badge.title
        // Alpha is set on every bind, so a recycled row does not keep the dimming of the badge
        // shown before.
        holder.itemView.alpha = if (badge.isAchieved) 1f else 0.4f
    }

    class BadgeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val title: TextView = view.findViewById(R.id.tv_title)
    }
}
