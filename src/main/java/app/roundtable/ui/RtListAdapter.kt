/*
 * Lists past round tables as cards and ends the list with a loading footer, which is marked by a
 * sentinel item whose id is "-1". createItemHolder builds card rows by looking up each child view
 * by hand and constructing the binding from those views, and it fails with the id of the first
 * view it cannot find. Card rows format the start stamp, show either a thumbnail or the name on a
 * blank card, and show topics and duration. Taps go to click-listener objects that receive the
 * holder and the item. enterSelectionMode sets a shared flag that bind reads, then rebinds every
 * row.
 */
package app.roundtable.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.profile.adapter.ProfileClickListener
import com.wang.avi.AVLoadingIndicatorView
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import media.RoundtableAction
import app.binding.DisclaimerLoadMoreBinding
import app.binding.ItemInnerListingPastBinding
import app.category.RoundTableData
import app.util5.AppUtils
import app.core2.CommonUtils
import androidx.viewbinding.ViewBindings
import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class RtListAdapter(
    val onItemAction: ((RoundtableAction, RoundTableData, Int) -> Unit)? = null
) : ItemListAdapter<RoundTableData, RecyclerView.ViewHolder>() {

    /**
     * Each RtItemViewHolder reads this during bind. In this file only enterSelectionMode changes
     * it.
     */
    var isSelectionMode = false

    override fun getItemCount(): Int {
        return list.size
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Card holders bind their item. Any other holder is treated as the footer, whose only work
        // here is to show its spinner.
        val viewHolder = holder as BaseViewHolder
        if (viewHolder is RtItemViewHolder) {
            viewHolder.bind(list[position])
        } else {
            (viewHolder as LoadMoreFooterViewHolder).loadMoreIndicator.show()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A round table with id "-1" is the footer sentinel and gets type 2. Every other item gets
        // type 1.
        if ((list[position] as RoundTableData).id == "-1") {
            return 2
        } else {
            return 1
        }
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when  {
            // Any type other than 2 builds a card row, so type 1 and any unknown type both end up
            // here.
            viewType != 2 -> {
                val view = inflater.inflate(R.layout.item_inner_listing_past, parent, false)
                // Looks up every required child view; the id of the first missing one is reported
                var missingId = R.id.cc_roundtable
                // missingId is updated just before each lookup, so if the chain stops at
                // tvRTTitle, the thrown message names tvRTTitle. cc_roundtable and cvRTThumbnail
                // are only checked for presence and are not passed to the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.cc_roundtable) as ConstraintLayout?) != null) {
                    missingId = R.id.cvRTThumbnail
                    if ((ViewBindings.findChildViewById<View>(view, R.id.cvRTThumbnail) as MaterialCardView?) != null) {
                        missingId = R.id.duration
                        val duration = ViewBindings.findChildViewById<View>(view, R.id.duration) as MaterialTextView?
                        if (duration != null) {
                            missingId = R.id.ivRTCardOptions
                            val cardOptions = ViewBindings.findChildViewById<View>(view, R.id.ivRTCardOptions) as ImageView?
                            if (cardOptions != null) {
                                missingId = R.id.ivRtThumbnail
                                val thumbnail = ViewBindings.findChildViewById<View>(view, R.id.ivRtThumbnail) as ImageView?
                                if (thumbnail != null) {
                                    missingId = R.id.tvRTTitle
                                    val title = ViewBindings.findChildViewById<View>(view, R.id.tvRTTitle) as TextView?
                                    if (title != null) {
                                        missingId = R.id.tv_rt_details
                                        val details = ViewBindings.findChildViewById<View>(view, R.id.tv_rt_details) as TextView?
                                        if (details != null) {
                                            missingId = R.id.tvRtName
                                            val rtName = ViewBindings.findChildViewById<View>(view, R.id.tvRtName) as TextView?
                                            if (rtName != null) {
                                                // The inflated root must itself be a
                                                // ConstraintLayout, since it becomes the root of the
                                                // binding.
                                                val layout = view as ConstraintLayout
                                                val binding = ItemInnerListingPastBinding(layout, duration, cardOptions, thumbnail, title, details, rtName)
                                                return RtItemViewHolder(binding, this)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups returned null. getResourceName turns the
                // numeric id into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val binding = DisclaimerLoadMoreBinding.inflate(inflater, parent)
                // The footer's root is cast to ConstraintLayout because the holder's constructor
                // requires one.
                LoadMoreFooterViewHolder(binding.rootView as ConstraintLayout)
            }
        }
    }

    class RtItemViewHolder(val binding: ItemInnerListingPastBinding,
                           private val adapter: RtListAdapter
    ) : BaseViewHolder(binding.rootView) {

        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(item: Any) {
            // Throws ClassCastException for any item that is not a RoundTableData.
            val roundTable = item as RoundTableData
            // Bind data to views
            if (adapter.isSelectionMode) {
                binding.tvRTTitle.textSize = 0f
                binding.tvRtDetails.textSize = 0f
            }
            binding.tvRTTitle.text = roundTable.name
            // The output is a two-digit day, the full month name in the device locale, a comma and
            // the four-digit year. A stamp that does not parse leaves the details text empty.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())

            val date = try {
                val parsedDate = inputFormat.parse(roundTable.start)
                outputFormat.format(parsedDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
            binding.tvRtDetails.text = date



            // When there is a URL, Glide loads it with disk and memory caching both turned off, so
            // each bind fetches the image again. The blank card shows while it loads, and the
            // overlay name is hidden.
            if (roundTable.thumbnailUrl.isNotEmpty()) {
                Glide.with(itemView.context)
                    .load(roundTable.thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.bg_rt_card_without_img)
                    .skipMemoryCache(true)
                    .into(binding.ivRtThumbnail)
                AppUtils.goneIfNotNull(binding.tvRtName)
            } else {
                // Without a URL, the blank card is set directly and the round table's name is
                // shown over it instead.
                binding.ivRtThumbnail.setImageDrawable(
                    ContextCompat.getDrawable(binding.ivRtThumbnail.context, R.drawable.bg_rt_card_without_img)
                )
                AppUtils.showIfNotNull(binding.tvRtName)
                binding.tvRtName.text = roundTable.name
            }


            // The options button is made visible on every card.
            AppUtils.showIfNotNull(
                binding.ivRTCardOptions
            )
            // Topics replace the date in tvRtDetails. For example, ["Tech", "Policy"] becomes
            // "Tech • Policy". Duration is shown only when topics exist.
            val topics = roundTable.topics
            if (topics.isNotEmpty()) {
                var topic = ""
                for (tag in topics) {
                    if (topic.isEmpty()) topic = tag
                    else topic = CommonUtils.join(topic, " \u2022 ", tag)
                }
                binding.tvRtDetails.text = topic
                if (roundTable.duration.isNotEmpty()) {
                    binding.duration.text = roundTable.duration
                    binding.duration.visibility = android.view.View.VISIBLE
                } else {
                    // Visibility is set on every path because type-1 holders are recycled across
                    // rows and may still be VISIBLE from an earlier item.
                    binding.duration.visibility = android.view.View.GONE
                }
            } else {
                // Without topics, the duration stays hidden even when it is present, and the date
                // stays in tvRtDetails.
                binding.duration.visibility = android.view.View.GONE
            }
            // Listeners are replaced on every bind so that they carry the round table now shown.
            // The thumbnail listener also receives the adapter and this holder.
            binding.ivRtThumbnail.setOnClickListener(
                ProfileClickListener(3,adapter,roundTable , this)
            )
            // The options listener receives this holder and the current round table.
            binding.ivRTCardOptions.setOnClickListener(MultiActionClickListener(this,5,roundTable))
        }
    }


    /**
     * Footer holder: its spinner is looked up once when the holder is built and is shown by
     * bindItem. bind only checks the item type by casting it.
     */
    class LoadMoreFooterViewHolder(layout: ConstraintLayout) : BaseViewHolder(layout) {
        val loadMoreIndicator: AVLoadingIndicatorView = layout.findViewById(R.id.pdLoadMore)
        override fun bind(item: Any) {
            item as RoundTableData
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which is how the new flag reaches rows
     * already on screen.
     */
    fun enterSelectionMode() {
        isSelectionMode = true
        notifyDataSetChanged()
    }
}
