/*
 * Shows each ember as one padded text row reading "Live" or "Ended"; the count and every bind call
 * the supplied function again, so rows follow the list it returns at that moment.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import models.Ember

/** The embers screens' rows: one line per ember of [embers], "Live" or "Ended". */
class EmberListAdapter(private val embers: () -> List<Ember>) : RecyclerView.Adapter<EmberListAdapter.EmberHolder>() {

    class EmberHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmberHolder {
        val label = TextView(parent.context)
        /**
         * 16 dp turned into pixels, so a density of 2.0 gives 32 px of padding on each side.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        label.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return EmberHolder(label)
    }

    override fun onBindViewHolder(holder: EmberHolder, position: Int) {
        // An ended ember shows the ended text; any other shows the live text.
        holder.label.setText(if (embers()[position].isEnded) R.string.ember_ended else R.string.ember_live)
    }

    override fun getItemCount(): Int = embers().size
}
