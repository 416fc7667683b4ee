/*
 * Lists playlist items with a title, an optional date, a thumbnail and a download button. Both the
 * row and the button report back through one callback that takes the position and a flag: false
 * for a row tap, true for the download button. setSelectedPosition rewrites the selected flag on
 * every item and then rebinds the whole list.
 */
package com.jalrivan.meet.view.adapter


import extensions.loadImageUrl
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiRootBinding2
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.meeting.DateTimeHelper
import playlist.PlaylistItem

class PlaylistAdapter(
    private val playlistData: ArrayList<PlaylistItem>,
    val onItemSelected: (Int, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PlaylistViewHolder(
        val binding: MultiRootBinding2,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_playlist, parent, false)
        /**
         * download, thumbnail and title are required, and the first one missing names the
         * exception. The title id comes from another package's R class. The timestamp lookup never
         * changes missingId.
         */
        var missingId = R.id.download
        val download = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.download)
        if (download != null) {
            missingId = R.id.thumbnail
            val thumbnail = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnail)
            if (thumbnail != null) {
                // The timestamp view is optional in this layout
                val timestamp = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.timestamp)
                missingId = com.appsflyer.R.id.title
                val title = ViewBindings.findChildViewById<MaterialTextView>(view, com.appsflyer.R.id.title)
                if (title != null) {
                    return PlaylistViewHolder(
                        MultiRootBinding2(view, download, thumbnail, timestamp, title, 2)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return playlistData.size
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val holder = (viewHolder as PlaylistViewHolder)
        val item = playlistData[position]

        // Set item details
        (holder.binding.fifthView as MaterialTextView).text = item.title
        (holder.binding.fourthView as MaterialTextView?)?.text = DateTimeHelper.formatDayDate(item.timestamp)
        loadImageUrl(item.link, holder.binding.thirdView as AppCompatImageView, false)

        // Set click listener for the item
        holder.itemView.setOnClickListener { onItemSelected.invoke(holder.adapterPosition, false) }

        // Set click listener for the download button
        holder.binding.secondView.setOnClickListener {
            onItemSelected.invoke(holder.adapterPosition, true)
        }
    }

    fun setSelectedPosition(position: Int) {
        // Exactly one item ends up selected when the position is in range. For example, position 2
        // of 5 items sets index 2 to true and the rest to false, while -1 clears all of them.
        playlistData.forEachIndexed { index, item -> item.selected = (position == index) }
        notifyDataSetChanged()
    }

}
