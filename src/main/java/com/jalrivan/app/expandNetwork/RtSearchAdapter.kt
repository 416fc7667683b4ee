package com.jalrivan.app.expandNetwork

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.category.RoundTableData
import app.util3.AppHelper
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util.SpecialEffectsUtils
import conference.StatusResponse
import org.json.JSONObject
import retrofit2.Call

/**
 * Round tables found by the search (RtSearchFragment). A row shows the round table's thumbnail,
 * where the fragment plays its recording, and one action: an upcoming round table offers a
 * reminder, or an access request when it is private and the user is not invited. The requests
 * go to [sendInvitation] (true for a reminder); [showDialog] tells the user a reminder is already
 * set. [onItemClick] opens a row, and [onHolderDetached] hears of rows leaving the screen.
 */
class RtSearchAdapter(
    private val showDialog: (String) -> Unit,
    private val sendInvitation: (Call<StatusResponse>?, Boolean, Int) -> Unit,
    private val onItemClick: (RoundTableData) -> Unit,
    private val onHolderDetached: (RoundTableViewHolder) -> Unit
) : RecyclerView.Adapter<RtSearchAdapter.RoundTableViewHolder>() {

    private val items = ArrayList<RoundTableData>()

    /** Player volume for every row: 0 is muted, so the choice carries over to the next row. */
    var volume = 0f

    fun getItem(position: Int): RoundTableData = items[position]

    /** Appends [list]; [clear] first drops the rows shown so far. */
    fun addItems(list: List<RoundTableData>, clear: Boolean) {
        if (clear) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RoundTableViewHolder(ItemRtSearchBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RoundTableViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewDetachedFromWindow(holder: RoundTableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        onHolderDetached(holder)
    }

    private fun endPoint(): RoundTableEndPoint? = SpecialEffectsUtils.createServiceWith(
        AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java
    )

    inner class RoundTableViewHolder(val binding: ItemRtSearchBinding) : RecyclerView.ViewHolder(binding.root) {

        val playerView: StyledPlayerView get() = binding.playerView

        /** true shows the thumbnail over a hidden player; false shows the player. */
        fun showPreview(show: Boolean) {
            binding.thumbnail.visibility = if (show) View.VISIBLE else View.GONE
            binding.playerView.visibility = if (show) View.INVISIBLE else View.VISIBLE
            if (show) binding.muteButton.visibility = View.GONE
        }

        fun bind(item: RoundTableData) {
            showPreview(true)
            binding.title.text = item.name
            Glide.with(binding.thumbnail).load(item.thumbnailUrl).into(binding.thumbnail)
            itemView.setOnClickListener { onItemClick(item) }
            val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
            val action = binding.action
            // Live (1) and past (2) round tables have no action; the rest are upcoming.
            when {
                item.rtStatus == 1 || item.rtStatus == 2 -> action.visibility = View.GONE
                item.reminderSet -> {
                    action.visibility = View.VISIBLE
                    action.setText(R.string.reminder_set)
                    action.setOnClickListener {
                        showDialog(it.context.getString(R.string.rt_not_started_yet_will_notify_once_ready_to_join))
                    }
                }
                item.openToAll.equals("private", true) && !item.wasInvited -> {
                    action.visibility = View.VISIBLE
                    action.setText(R.string.request_access)
                    action.setOnClickListener {
                        val body = JSONObject()
                        body.put("roundtable_id", item.id)
                        body.put("type", "SEEK-INVITATION")
                        sendInvitation(endPoint()?.requestAccessRT(token, body.toString()), false, bindingAdapterPosition)
                    }
                }
                else -> {
                    action.visibility = View.VISIBLE
                    action.setText(R.string.set_reminder)
                    action.setOnClickListener {
                        sendInvitation(endPoint()?.setReminderRT(token, item.id), true, bindingAdapterPosition)
                    }
                }
            }
        }
    }
}

/** View binding of item_rt_search. */
class ItemRtSearchBinding private constructor(
    private val rootView: View,
    val thumbnail: ImageView,
    val playerView: StyledPlayerView,
    val muteButton: ImageView,
    val title: TextView,
    val action: TextView
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ItemRtSearchBinding {
            val view = inflater.inflate(R.layout.item_rt_search, parent, false)
            return ItemRtSearchBinding(
                view,
                view.findViewById(R.id.rt_search_thumbnail),
                view.findViewById(R.id.rt_search_player),
                view.findViewById(R.id.rt_search_mute),
                view.findViewById(R.id.rt_search_title),
                view.findViewById(R.id.rt_search_action)
            )
        }
    }
}
