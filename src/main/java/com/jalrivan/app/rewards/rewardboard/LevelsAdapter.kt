/*
 * Lists LevelsData rows, each with a level title, a description and a progress bar. setItems
 * replaces the whole list and redraws it. When showAll is false, getItemCount caps the rows at
 * three, so bound positions stay within 0 to 2.
 */
package com.jalrivan.app.rewards.rewardboard

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.points.LevelsData
import com.jalrivan.app.R

/** Levels with their progress; the user's [currentLevel] in bold. Unless [showAll], only the first three rows. */
class LevelsAdapter(private val currentLevel: Int, private val showAll: Boolean) :
    RecyclerView.Adapter<LevelsAdapter.LevelHolder>() {
    val items = mutableListOf<LevelsData>()

    /**
     * Replaces the list rather than appending to it: five levels followed by a list of two leaves
     * two rows.
     */
    fun setItems(levels: List<LevelsData>) {
        items.clear()
        items.addAll(levels)
        notifyDataSetChanged()
    }

    /**
     * With showAll false, five items give 3 rows and two items give 2, so a short list is never
     * padded.
     */
    override fun getItemCount(): Int = if (showAll) items.size else minOf(items.size, 3)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LevelHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward_level, parent, false))

    override fun onBindViewHolder(holder: LevelHolder, position: Int) {
        val level = items[position]
        holder.title.text = holder.itemView.context.getString(R.string.level_label, level.level)
        // Both typefaces are set explicitly because a recycled holder keeps its last style, and a
        // reused row would otherwise stay bold.
        holder.title.setTypeface(null, if (level.level == currentLevel) Typeface.BOLD else Typeface.NORMAL)
        holder.desc.text = level.desc
        // The percentage goes straight into the bar; SeeAllLevelsActivity supplies values from 0
        // to 100.
        holder.progress.progress = level.percentage
    }

    class LevelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_level_title)
        val desc: TextView = view.findViewById(R.id.tv_desc)
        val progress: ProgressBar = view.findViewById(R.id.pb_level)
    }
}
