/*
 * Shows EarnPointsModel rows, each with an image, a title and a points text. Each row's click goes
 * to a ClickDispatcher2 built from the adapter, kind 10 and that row's model.
 */
package com.jalrivan.app.rewards.rewardboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.points.EarnPointsModel
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.jalrivan.app.R

/** Ways to earn points; a tap hands the row's image id to [onPointClick]. */
class EarnPointsAdapter(val onPointClick: (Int) -> Unit) : RecyclerView.Adapter<EarnPointsAdapter.PointsHolder>() {
    /**
     * Callers fill this list directly, and nothing here calls notifyDataSetChanged, so whoever
     * changes it must notify the adapter.
     */
    val items = mutableListOf<EarnPointsModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PointsHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_earn_points, parent, false))

    override fun onBindViewHolder(holder: PointsHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.image)
        holder.label.text = item.label
        holder.points.text = item.points
        // The listener is replaced on every bind, so a recycled row dispatches the model it now
        // shows rather than the one it was first bound to.
        holder.itemView.setOnClickListener(ClickDispatcher2(this, 10, item))
    }

    class PointsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val label: TextView = view.findViewById(R.id.tv_title)
        val points: TextView = view.findViewById(R.id.tv_points)
    }
}
