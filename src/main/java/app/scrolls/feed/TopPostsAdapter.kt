/*
 * Shows hashtag or location videos as cards with a thumbnail. When a post's view count is
 * positive, the card also has a footer showing that count in short compact form. createItemHolder
 * inflates the card and checks each required child view in turn before wrapping them in
 * FeedItemBinding. TopPostViewHolder.bind fills the card from its item and sends taps on the
 * content layout to onPostClick.
 */
package app.scrolls.feed

import android.content.res.Resources
import android.icu.number.Notation
import android.icu.number.NumberFormatter
import android.icu.text.CompactDecimalFormat
import android.os.Build
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import app.binding.FeedItemBinding
import app.core2.CommonUtils
import androidx.appcompat.app.AppCompatDelegate
import app.hashtag.HashTagLocationVideo
import android.view.View
import androidx.viewbinding.ViewBindings
import extensions.goneIfNotNull
import extensions.showIfNotNull
import app.ui2.ViewInflater
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R

class TopPostsAdapter(
    val onPostClick: (HashTagLocationVideo) -> Unit
) : ItemListAdapter<HashTagLocationVideo, RecyclerView.ViewHolder>() {

    /**
     * Every holder made by createItemHolder is a TopPostViewHolder, which is a BaseViewHolder, so
     * this cast holds for the adapter's own holders.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(list[position])
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_top_posts, parent, false)
        val cardView = view as MaterialCardView
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.clTopPost
        val topPostLayout = ViewBindings.findChildViewById<View>(view, R.id.clTopPost) as ConstraintLayout?
        if (topPostLayout != null) {
            missingId = R.id.ivTopPostsThumb
            val thumbView = ViewBindings.findChildViewById<View>(view, R.id.ivTopPostsThumb) as AppCompatImageView?
            if (thumbView != null) {
                missingId = R.id.llViews
                val viewsLayout = ViewBindings.findChildViewById<View>(view, R.id.llViews) as LinearLayout?
                if (viewsLayout != null) {
                    missingId = R.id.tvViews
                    val viewsText = ViewBindings.findChildViewById<View>(view, R.id.tvViews) as AppCompatTextView?
                    if (viewsText != null) {
                        // The card view fills both of the first two binding slots.
                        val binding = FeedItemBinding(cardView, cardView, topPostLayout, thumbView, viewsLayout, viewsText)
                        return TopPostViewHolder(binding)
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null; the error names the
        // id that was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class TopPostViewHolder(
        private val binding: FeedItemBinding
    ) : BaseViewHolder(binding.root) {
        override fun bind(item: Any?) {
            (item as HashTagLocationVideo).apply {
                // A null count falls back to 0, so the footer is hidden when the count is null,
                // zero or negative.
                val views = views ?: DEFAULT_COUNT
                if (views > DEFAULT_COUNT) {
                    binding.footerView.showIfNotNull()
                    // View count in compact notation for the current locale
                    val formattedViews = this.views?.let { count ->
                        val number = count.toLong()
                        // The locale chosen for the app comes first; if none is set, the system's
                        // first locale is used.
                        val locale = AppCompatDelegate.getApplicationLocales().get(0)
                            ?: Resources.getSystem().configuration.locales.get(0)
                        // NumberFormatter needs API 30, so older devices use CompactDecimalFormat
                        // with the same short style; for example, 1500 becomes "1.5K" in English.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            NumberFormatter.with()
                                .notation(Notation.compactShort())
                                .locale(locale)
                                .format(number)
                                .toString()
                        } else {
                            CompactDecimalFormat.getInstance(locale, CompactDecimalFormat.CompactStyle.SHORT)
                                .format(number)
                        }
                    }
                    binding.titleView.text = CommonUtils.join(
                        formattedViews,
                        " ",
                        itemView.context.getString(R.string.kviews)
                    )
                } else {
                    binding.footerView.goneIfNotNull()
                }

                // Because Glide is bound to the image view, a recycled card's new load replaces
                // the one it had before.
                Glide.with(binding.imageView)
                    .load(thumbnailUrl)
                    .into(binding.imageView)

                // The listener is set again on every bind, so a recycled card reports the item it
                // now shows.
                binding.contentLayout.setOnClickListener {
                    onPostClick(this)
                }
            }
        }
    }

    companion object {
        /**
         * A view count must exceed this value for the footer to show, and a null count falls back
         * to it.
         */
        private const val DEFAULT_COUNT = 0
    }
}

// A top-post card's views (FeedItemBinding's third form) under the names the holder reads.
private val FeedItemBinding.footerView get() = tertiaryView
private val FeedItemBinding.titleView get() = textView
private val FeedItemBinding.contentLayout get() = constraintLayout
