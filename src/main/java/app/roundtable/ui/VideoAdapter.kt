/*
 * Binds each RoundTableData to a category card through ItemListAdapter's createItemHolder and
 * bindItem hooks, which pass the item to VideoViewHolder.bind. A bind loads the thumbnail, or a
 * fallback card background with the name as overlay title. It also loads the moderator's photo
 * through an authenticated request, cropped to a circle. It then joins the moderator, the view
 * count and the relative start time into one details line whose @mention is styled. The reminder
 * and thumbnail icons pass an action, the item and the holder position to onItemClick.
 */
package app.roundtable.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.utils.RequestFactory
import com.jalrivan.app.utils.DateUtils.formatTimeAgo
import com.jalrivan.app.utils.AppUtils.formatViews

import adapter.BaseViewHolder
import adapter.ItemListAdapter
import app.binding.AdapterRtCategoryBinding
import app.category.RoundTableData
import extensions.visible as beVisible
import extensions.gone
import app.media.RoundtableAction
import com.luseen.autolinklibrary.AutoLinkMode
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * List of roundtable videos (title, duration, thumbnail, user, views).
 */
class VideoAdapter(
    val onItemClick: (RoundtableAction, RoundTableData, Int) -> Unit
) : ItemListAdapter<RoundTableData, RecyclerView.ViewHolder>() {

    // Date format of the start time, created on first use
    private val timestampFormat: String by lazy {
        // Evaluated once on first access and then reused by every bind that formats a start time.
        DateFormatSupplier()
    }

    inner class VideoViewHolder(val binding: AdapterRtCategoryBinding) : BaseViewHolder(binding.root) {

        override fun bind(item: Any?) {
            val resourceData = item as RoundTableData

            // Set title and duration text
            binding.titleText.text = resourceData.name
            binding.durationText.text = resourceData.duration
            binding.audioIcon.gone()


            // With a thumbnail URL, the overlay title is hidden and the error drawable covers a
            // failed load. With an empty URL, the fallback drawable is loaded and the name is
            // shown as overlay title. Both paths skip the memory cache and disk cache.
            if (resourceData.thumbnailUrl.isNotEmpty()) {
                binding.thumbnailTitle.gone()
                Glide.with(itemView.context)
                    .load(resourceData.thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.bg_rt_card_without_img)
                    .skipMemoryCache(true)
                    .into(binding.reminderImage)
            } else {
                Glide.with(itemView.context).load(R.drawable.bg_rt_card_without_img).diskCacheStrategy(
                    DiskCacheStrategy.NONE
                ).skipMemoryCache(true).into(binding.reminderImage)
                binding.thumbnailTitle.beVisible()
                binding.thumbnailTitle.text = resourceData.name
            }

            // Build profile photo URL
            val profileUrl =
                "https://media.example/user/profile-photo/${resourceData.moderator?.username}/medium"
            val request = RequestFactory.createAuthRequest(profileUrl)

            // Load image into image view
            Glide.with(itemView.context)
                .load(request)
                .transform(CircleCrop())
                .into(binding.profileImage)

            // Click Listener for set reminder
            binding.setReminderIcon.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // moves made since the bind. It is RecyclerView.NO_POSITION (-1) once the row has
                // been removed.
                onItemClick.invoke(RoundtableAction.REMINDER, resourceData, adapterPosition)
            }

            // Click Listener for play video
            binding.thumbnailIcon.setOnClickListener {
                onItemClick.invoke(RoundtableAction.PLAY_VIDEO, resourceData, adapterPosition)
            }

            val moderatorName = resourceData.moderator?.username
            val views = resourceData.userViewsCount
            val date = resourceData.start

            // Build string with optional parts
            val sb = StringBuilder()

            // The parts that come first carry their own " • " separator. The start time is
            // appended last, and only when it is not empty.
            if (!moderatorName.isNullOrEmpty()) {
                sb.append("@$moderatorName")
                sb.append(" • ")
            }

            // The view count appears only above 1000. Example: 1000 adds nothing, while 1500 adds
            // the formatted count followed by " • ".
            if (views > 1000) {
                sb.append("${formatViews(itemView.context, views)} • ")
            }

            if (date.isNotEmpty()) {
                sb.append(formatTimeAgo(itemView.context, date, timestampFormat))
            }

            // Set final text
            val finalString = sb.toString()

            // The mention mode, its grey color and the click listener are set on every bind,
            // before the text. MentionClickListener receives the view and 17 as given.
            binding.details.apply {
                setAutoLinkModes(AutoLinkMode.MODE_MENTION)
                setMentionModeColor(ContextCompat.getColor(context, R.color.cc_grey_text))
                setAutoLinkOnClickListener(MentionClickListener(this, 17))
                // The string is empty only when there is no moderator name, the views are 1000 or
                // fewer and the start is empty. In that case the details view is hidden.
                if (finalString.isNotEmpty()) {
                    binding.details.beVisible()
                    text = finalString
                } else {
                    binding.details.gone()
                }
            }
        }
    }

    /**
     * The count comes from the items list that ItemListAdapter holds.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = AdapterRtCategoryBinding.inflate(LayoutInflater.from(parent.context), parent)
        return VideoViewHolder(itemView)
    }

    /**
     * Any holder made by createItemHolder is a BaseViewHolder, so the cast holds. The item at this
     * position goes to its bind.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        val item = items[position]
        viewHolder.bind(item)
    }
}
