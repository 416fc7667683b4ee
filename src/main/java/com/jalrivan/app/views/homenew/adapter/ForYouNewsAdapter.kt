/*
 * Shows post records as rows in a RecyclerView, using one NewsViewHolder per row. A full bind does
 * several things: it loads the avatar through Glide with an authenticated request, shows the
 * username, turns createdAt into a short relative age, and fills the counts and icons through
 * bindStats. It also wires click listeners that pass the adapter or holder, the item and an
 * integer code, then launches forYouPreviewFetch on a coroutine. A bind with payloads only reruns
 * bindStats, so count and like/reply updates skip the image load and listener setup.
 */
package com.jalrivan.app.views.homenew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemListAdapter
import app.home.actions.PostAction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AdapterClickListener
import com.jalrivan.app.allhomevideos.adapter.ClickHandler
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.buzz.BuzzViewClickHandler
import com.jalrivan.app.profile.adapter.ItemClickListener
import com.jalrivan.app.profile.adapter.ProfileClickListener
import com.jalrivan.app.scrolls.activities.ClickActionHandler
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.RequestFactory
import com.jalrivan.app.views.homenew.fragment.ItemClickReference
import databinding.ItemForYouNewsBinding
import transformations.ProfileTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ForYouNewsAdapter(onItemAction: ItemClickReference) : ItemListAdapter<PostRecord, RecyclerView.ViewHolder>() {

    /**
     * Stores the constructor's ItemClickReference as a function of post, action and position, so
     * ItemClickReference must be assignable to this function type.
     */
    val onItemAction: (PostRecord, PostAction, Int) -> Unit = onItemAction

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemForYouNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The cast holds because createItemHolder only ever returns NewsViewHolder.
        val newsHolder = holder as NewsViewHolder
        // Any non-empty payload list counts as a stats-only refresh, whatever the payload objects
        // contain.
        if (payloads.isNotEmpty()) {
            val item = items[position]
            newsHolder.bindStats(item)
        } else {
            bindItem(newsHolder, position)
            val item = items[position]
            newsHolder.bind(item)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Ids follow position, not the post, so an item gets a different id when the list shifts.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position gets its own view type, but createItemHolder ignores viewType and always
     * inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = items.size

    inner class NewsViewHolder(val binding: ItemForYouNewsBinding) : RecyclerView.ViewHolder(binding.root) {

        var text: String? = null
        /**
         * Created on the first bind and then reused by every later bind of this holder.
         */
        var coroutineScope: CoroutineScope? = null

        fun bind(item: PostRecord) {
            if (coroutineScope == null) {
                // SupervisorJob keeps one failed child from cancelling the scope, and
                // Dispatchers.IO keeps the fetch off the main thread.
                coroutineScope = CoroutineScope((SupervisorJob() + Dispatchers.IO))
            }
            // The avatar address is built from the username plus a fixed size segment.
            val userImageURL = "https://useronboarding.example/user/profile-photo/" + item.username + "/medium"
            val context = itemView.context

            try {
                context?.let {
                    // Exceptions thrown while starting the load are caught and ignored, so binding
                    // continues with the placeholder.
                    Glide.with(it).load(RequestFactory.createAuthRequest(userImageURL)).placeholder(R.drawable.userprofile)
                        .transform(ProfileTransformation(binding.profileImage.context)).diskCacheStrategy(
                            DiskCacheStrategy.ALL).into(binding.profileImage)
                }
            } catch (e: Exception) {
            }

            // The text goes through HtmlCompat, so markup in a username is interpreted; for
            // example, user1 is shown as @user1.
            binding.usernameText.text = HtmlCompat.fromHtml(
                String.format("@%s", item.username), HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            // Falls back to the raw timestamp when it cannot be parsed
            var date = item.createdAt
            // The pattern expects UTC timestamps with milliseconds and a literal Z, and the GMT
            // time zone makes parsing treat them as UTC.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            try {
                val past = dateFormat.parse(date)
                val now = Date()
                val milliseconds = now.time - past.time
                // Every unit is a truncated count of the same span; for example, 90 minutes gives
                // seconds 5400, minutes 90 and hours 1, which shows "1 hr".
                val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
                val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
                val days = TimeUnit.MILLISECONDS.toDays(milliseconds)

                // Branches are checked from smallest to largest unit, and a timestamp in the
                // future gives a negative span that shows as "-N sec".
                when {
                    seconds < 60 -> {
                        date = "$seconds sec"
                    }
                    minutes < 60 -> {
                        date =
                            if (minutes == 1L) "${minutes.toString()} min" else "${minutes.toString()} mins"
                    }
                    hours < 24 -> {
                        date =
                            if (hours == 1L) "${hours.toString()} hr" else "${hours.toString()} hrs"
                    }
                    else -> {
                        // Under 7 days shows days with no plural form, for example "3 d".
                        if (days >= 7) {
                            when {
                                // Years use 365-day blocks, so 400 days shows "1 yr" and 730 days
                                // shows "2 yrs".
                                days >= 365 -> {
                                    val years = days / 365
                                    date = if (years == 1L) "${years.toString()} yr" else "${years.toString()} yrs"
                                }
                                days >= 30 -> {
                                    // Months use 30-day blocks with no plural, so 45 days shows "1
                                    // mo".
                                    val months = days / 30
                                    date = "${months.toString()} mo"
                                }
                                // 7 to 13 days show "1 wk", and 14 to 29 days fall to the else
                                // branch as "2 wks" up to "4 wks".
                                days / 7 == 1L -> {
                                    val weeks = days / 7
                                    date = "${weeks.toString()} wk"
                                }
                                else -> {
                                    val weeks = days / 7
                                    date = "${weeks.toString()} wks"
                                }
                            }
                        } else {
                            date = "$days d"
                        }
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            binding.timeText.text = date

            // Clipping to the outline makes the preview's content follow the container
            // background's shape.
            binding.previewContainer.setClipToOutline(true)

            // Uses the same routine as the payload path, so full and partial binds show the same
            // counts and icons.
            bindStats(item)
            // Listeners of the same class differ only by the integer they get, such as 10 for the
            // action button here and 11 for the profile image below.
            val profileClickListener = ProfileClickListener(10, this, binding, item)
            binding.actionButton.setOnClickListener(profileClickListener)

            val itemClickListener = ItemClickListener(9, this@ForYouNewsAdapter, item, this)
            binding.replyButton.setOnClickListener(itemClickListener)

            binding.likeButton.setOnClickListener(
                BuzzViewClickHandler(5, this@ForYouNewsAdapter, item, this)
            )
            itemView.setOnClickListener(
                ClickHandler(9, this@ForYouNewsAdapter, item, this)
            )
            // This handler gets only the holder and code 18, not the item.
            binding.previewContainer.setOnClickListener(ClickActionHandler(this@NewsViewHolder, 18))
            binding.usernameText.setOnClickListener(
                AdapterClickListener(9, this@ForYouNewsAdapter, item, this)
            )
            binding.profileImage.setOnClickListener(
                ProfileClickListener(11, this@ForYouNewsAdapter, item, this)
            )

            coroutineScope?.launch {
                forYouPreviewFetch(
                    item =  item,
                    holder = this@NewsViewHolder
                )
            }

        }

        fun bindStats(item: PostRecord) {
            // A count goes through AppUtils.formatCount only above 1000, so exactly 1000 shows as
            // "1000".
            if(item.comment > 1000)  binding.commentCountText.text = AppUtils.formatCount(item.comment)
            else binding.commentCountText.text = item.comment.toString()

            if(item.like > 1000) binding.likeCountText.text = AppUtils.formatCount(item.like)
            else binding.likeCountText.text = item.like.toString()

            // The replied icon needs both a positive own-comment count and a positive total.
            if (item.commentSelf > 0 && item.comment > 0)
                binding.replyButton.setImageDrawable(ContextCompat.getDrawable(binding.replyButton.context, R.drawable.ic_you_replied_new))
            else
                binding.replyButton.setImageDrawable(ContextCompat.getDrawable(binding.replyButton.context, R.drawable.ic_reply_new_default))
            // Only a likeSelf of exactly 1 shows the liked icon, and any other value shows the
            // default.
            if (item.likeSelf == 1)
                binding.likeButton.setImageDrawable(ContextCompat.getDrawable(binding.likeButton.context, R.drawable.ic_liked))
            else
                binding.likeButton.setImageDrawable(ContextCompat.getDrawable(binding.likeButton.context, R.drawable.ic_like_new_default))
        }
    }

    companion object {
        const val viewType = 0
    }
}
