/*
 * Binds interaction notifications into RecyclerView rows. The adapter inflates a single row
 * layout, and each InteractionViewHolder rebuilds the whole row in bind: a relative time from
 * createdAt, avatars for the first one or two acting users, a title worded by action, a comment
 * preview and a media tile chosen by post type. Holders are recycled, so bind first clears images,
 * listeners and the remembered users before it sets anything. Private View extensions find the
 * row's views by id, and formatQuantity picks the title wording from how many users acted.
 */
package app.notifications

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.luseen.autolinklibrary.AutoLinkTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldetro.pro.uikit.ui_components.groups.group_details.ActionClickListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import android.content.Context
import com.jalrivan.app.utils.RequestFactory
import com.jalrivan.app.views.notification.InteractionItemClickReference
import extensions.goneIfNotNull
import extensions.invisibleIfNotNull
import extensions.showIfNotNull
import log.Logger
import app.notification.model.ChildDataItem
import app.notification.model.InteractionNotificationDataItem
import app.notification.model.UserActionArrayItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import com.luseen.autolinklibrary.AutoLinkMode
import adapter.ItemListAdapter
import adapter.BaseViewHolder

/**
 * Rows come from the list held by ItemListAdapter. submit feeds that list, and bindItem passes
 * each row's item to its holder, which fills in the views.
 */
class InteractionAdapter(clickListener: InteractionItemClickReference) :
    ItemListAdapter<InteractionNotificationDataItem, RecyclerView.ViewHolder>() {
    val clickListener: (Int, InteractionNotificationDataItem) -> Unit = clickListener

    /**
     * The cast holds for every holder this adapter creates, because createItemHolder returns only
     * InteractionViewHolder, which extends BaseViewHolder.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        viewHolder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /** Shows a fetched page of notifications: the first page replaces the rows, later pages are appended. */
    fun submit(items: List<InteractionNotificationDataItem>, firstPage: Boolean) = addItems(items, firstPage)

    /**
     * viewType is ignored because every row, whatever its action or post type, uses the same
     * layout. bind then shows or hides parts of it.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification_interaction, parent, false)
        return InteractionViewHolder(v)
    }

    /**
     * firstUser and secondUser keep the first two acting users of the item being bound. The avatar
     * step sets them, and the title step later in bind reads their usernames.
     */
    inner class InteractionViewHolder(view: View) : BaseViewHolder(view) {
        val adapter get() = this@InteractionAdapter
        var firstUser: UserActionArrayItem? = null
        var secondUser: UserActionArrayItem? = null
        @SuppressLint("SetTextI18n")
        override fun bind(item: Any?) {
            // This cast throws for anything other than an InteractionNotificationDataItem. That
            // matches the adapter's type parameter.
            item as InteractionNotificationDataItem
            // A recycled row may still show the previous item's size label or images. They are
            // cleared here, and only the POLL branch below shows the size label again.
            itemView.tvMultiMediaSize.goneIfNotNull()
            itemView.ivMultiMedia.setImageDrawable(null)
            itemView.ivMultiMediaInside.setImageDrawable(null)
            itemView.tvMultiMediaSize.goneIfNotNull()
            // Both listeners are created again with the current item on each bind, so a reused row
            // never reports the item it showed before.
            itemView.setOnClickListener(ActionClickListener(this, 16, item))
            itemView.ivMore.setOnClickListener(MultiActionClickListener(this, 16, item))
            val postTime = itemView.tvTime
            try {
                val sdf = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US
                )
                // The trailing Z is quoted in the pattern, so it is read as a literal letter and
                // not as a zone. Setting GMT makes the timestamp count as UTC.
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                val date = sdf.parse(item.createdAt)
                val now = Date()
                val diff = now.time - date.time
                val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                val hours = TimeUnit.MILLISECONDS.toHours(diff)
                val days = TimeUnit.MILLISECONDS.toDays(diff)
                // The cases go from the smallest unit up, so the first that fits wins. For
                // example, 90 minutes gives 5400 s and 90 m, and hours is 1, so the result is
                // "1h". For whole days, 3 gives "3d", 10 gives 10/7 = "1w", 45 gives 45/30 = "1M"
                // and 400 gives 400/365 = "1y". The divisions are integer, so fractions are
                // dropped.
                val timeAgo = when {
                    seconds < 60 -> "${seconds}s"
                    minutes < 60 -> "${minutes}m"
                    hours < 24 -> "${hours}h"
                    days >= 7 -> when {
                        days >= 365 -> "${days / 365}y"
                        days >= 30 -> "${days / 30}M"
                        else -> "${days / 7}w"
                    }
                    else -> "${days}d"
                }
                postTime.text = timeAgo

            } catch (e: ParseException) {
                Logger.error(e)
                postTime.text = ""
            }



            // Mentions in the title are grey. Mention, hashtag, custom-regex and URL spans become
            // links, and all except hashtags are bold. Taps on these spans go to
            // MentionClickHandler with the row view, the item and this holder.
            itemView.tvInteractionTitle.setMentionModeColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.klgrey
                )
            )
            itemView.tvInteractionTitle.setAutoLinkModes(
                AutoLinkMode.MODE_MENTION,
                AutoLinkMode.MODE_HASHTAG,
                AutoLinkMode.MODE_CUSTOM,
                AutoLinkMode.MODE_URL
            )
            itemView.tvInteractionTitle.setBoldAutoLinkModes(
                AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM, AutoLinkMode.MODE_URL
            )
            itemView.tvInteractionTitle.setAutoLinkOnClickListener(
                MentionClickHandler(
                    itemView, item, this
                )
            )
            setUnread(item.isRead)
            // These are reset before being filled again. Otherwise a row whose new item has fewer
            // users would keep names from its previous item in the title.
            firstUser = null
            secondUser = null
            item.userActionArray?.let {
                if (it.isNotEmpty()) {
                    firstUser = it.first()
                    // With more than one acting user, the first user's photo goes in the front
                    // avatar and the second user's in the back one, and the large avatar is
                    // hidden. With exactly one user, only the large avatar is shown. Each photo
                    // URL is built from the username and wrapped by
                    // RequestFactory.createAuthRequest. The generic profile image is shown while
                    // it loads.
                    if (it.size>1){
                        itemView.ivProfileFront.showIfNotNull()
                        itemView.ivProfileLarge.goneIfNotNull()
                        Glide.with(itemView.context)
                            .load(RequestFactory.createAuthRequest("https://useronboarding.app.example/user/profile-photo/${firstUser?.username}/medium"))
                            .placeholder(R.drawable.userprofile)
                            .into(itemView.ivProfileFront)

                        if (it.size>=2){
                            itemView.ivProfileBack.showIfNotNull()
                            secondUser = it[1]

                            Glide.with(itemView.context)
                                .load(RequestFactory.createAuthRequest("https://useronboarding.app.example/user/profile-photo/${secondUser?.username}/medium"))
                                .placeholder(R.drawable.userprofile)
                                .into(itemView.ivProfileBack)
                        }
                        else{
                            itemView.ivProfileBack.goneIfNotNull()
                        }

                    }
                    else{
                        itemView.ivProfileBack.goneIfNotNull()
                        itemView.ivProfileFront.goneIfNotNull()
                        itemView.ivProfileLarge.showIfNotNull()
                        Glide.with(itemView.context)
                            .load(RequestFactory.createAuthRequest("https://useronboarding.app.example/user/profile-photo/${firstUser?.username}/medium"))
                            .placeholder(R.drawable.userprofile)
                            .into(itemView.ivProfileLarge)
                    }


                    }

            }


            // The comment preview is the item's own text with each mentioned user's placeholder
            // replaced by @username. If the result is null or empty, the preview is hidden.
            val comment = manageComment(item.text, item.mentionedUsers)
            if (!comment.isNullOrEmpty()) {
                itemView.tvComment.showIfNotNull()
                // escapeHtml turns markup characters into entities first, so fromHtml shows the
                // comment as literal text and does not read any tags in it.
                itemView.tvComment.text = Html.fromHtml(Html.escapeHtml(comment), Html.FROM_HTML_MODE_LEGACY)
            } else itemView.tvComment.goneIfNotNull()
            when (item.action) {
                "LIKE" -> {
                    itemView.ivReactions.setImageResource(R.drawable.ic_like_interaction)
                    // The custom regex matches phrases like "3 others" or "1 other" and @name
                    // tokens, so those parts of the title, such as "@user1 and 3 others", are
                    // picked up by the custom link mode, which is set to bold above.
                    itemView.tvInteractionTitle.setCustomRegex("\\b\\d+\\s+other(?:s)?\\b|@[\\w_.]+(?=\\W|$)")
                    // The total is passed both as the plural quantity and, minus the two named
                    // users, as the count of others. A total of 5 gives others = 3. For totals of
                    // 1 and 2, that value is not used by formatQuantity.
                    itemView.tvInteractionTitle.text = formatQuantity(itemView.context,item.totalInteractionCount,
                        R.plurals.like_interaction,
                        R.string.like_interaction_two,
                        firstUser?.username,
                        secondUser?.username,
                        item.totalInteractionCount - 2
                    )
                }
                "DISLIKE" -> {
                    itemView.ivReactions.setImageResource(R.drawable.ic_dislike_interaction)
                    itemView.tvInteractionTitle.setCustomRegex("\\b\\d+\\s+other(?:s)?\\b|@[\\w_.]+(?=\\W|$)")
                    itemView.tvInteractionTitle.text = formatQuantity(itemView.context,item.totalInteractionCount,
                        R.plurals.dislike_interaction,
                        R.string.dislike_interaction_two,
                        firstUser?.username,
                        secondUser?.username,
                        item.totalInteractionCount - 2
                    )

                }
                "COMMENT" -> {
                    itemView.ivReactions.setImageResource(R.drawable.ic_comment_interaction)
                    // A single comment is quoted in the title. Regex.escape makes the custom regex
                    // match that exact text, even if it contains regex symbols. Grouped comments
                    // use the shared others/@name pattern instead.
                    if (item.totalInteractionCount==1){
                        val comment =
                            formatMentions(
                                item.text, item.childData, item.mentionedUsers
                            )

                        itemView.tvInteractionTitle.setCustomRegex(comment?.let { Regex.escape(it) })
                        itemView.tvInteractionTitle.text =
                            itemView.resources.getString(
                                R.string.comment_interaction, firstUser?.username,
                                comment
                            )
                    }else{
                        itemView.tvInteractionTitle.setCustomRegex("\\b\\d+\\s+other(?:s)?\\b|@[\\w_.]+(?=\\W|$)")
                        itemView.tvInteractionTitle.text = formatQuantity(itemView.context,item.totalInteractionCount,
                            R.plurals.comment_interaction,
                            R.string.comment_interaction_two,
                            firstUser?.username,
                            secondUser?.username,
                            item.totalInteractionCount - 2
                        )
                    }

                }
                "MENTION" -> {
                    itemView.ivReactions.setImageResource(R.drawable.ic_mention_interaction)

                    val comment =
                        formatMentions(
                            item.text, item.childData, item.mentionedUsers
                        )

                    // This runs after the general preview step, so it overrides that visibility.
                    // The preview stays only if the item has text and the formatted title text
                    // differs from it. That happens when placeholders were replaced or when the
                    // first child item's text was used.
                    itemView.tvComment.visibility =
                        if (comment != item.text && !item.text.isNullOrEmpty()) View.VISIBLE else View.GONE
                    itemView.tvInteractionTitle.text =
                        itemView.resources.getString(
                            R.string.mention_interaction, firstUser?.username,
                            comment
                        )
                }
                "REPOST" -> {
                    itemView.ivReactions.setImageResource(R.drawable.ic_circulated_interaction)

                    itemView.tvInteractionTitle.setCustomRegex("\\b\\d+\\s+other(?:s)?\\b|@[\\w_.]+(?=\\W|$)")
                    itemView.tvInteractionTitle.text = formatQuantity(itemView.context,item.totalInteractionCount,
                        R.plurals.circulate_interaction,
                        R.string.circulate_interaction_two,
                        firstUser?.username,
                        secondUser?.username,
                        item.totalInteractionCount - 2
                    )

                }
                "REQUOTE" -> {

                    itemView.ivReactions.setImageResource(R.drawable.ic_quote_interaction)

                    val comment =
                        formatMentions(
                            item.text, item.childData, item.mentionedUsers
                        )


                    itemView.tvInteractionTitle.setCustomRegex(comment?.let { Regex.escape(it) })
                    itemView.tvInteractionTitle.text =
                        itemView.resources.getString(
                            R.string.quote_interaction, firstUser?.username,
                            comment
                        )


                }
            }
            // The media tile is shown and its overlay cleared on every bind, because TEXT and POST
            // hide the tile and document types add a foreground. Either state could otherwise
            // carry over to a reused row.
            itemView.groupMultiMedia.showIfNotNull()
            itemView.ivMultiMedia.foreground = null
            when (item.postType) {
                "IMAGE" -> {
                    // Only the first media entry's thumbnailId is used. Without media, a plain
                    // placeholder shape is shown.
                    if (item.postMedia.isNullOrEmpty()) {
                        itemView.ivMultiMedia.setImageResource(R.drawable.shape_placeholder)
                    } else {

                        Glide.with(itemView.context)
                            .load("https://node.app.example/post-media/image/${item.postMedia!![0].thumbnailId}")
                            .placeholder(R.drawable.shape_placeholder)
                            .into(itemView.ivMultiMedia)

                    }
                }
                "VIDEO" -> {
                    // Video rows show a play icon over the first media's frame. Without media,
                    // they fall back to the audio background.
                    itemView.ivMultiMediaInside.setImageResource(R.drawable.ic_interaction_play)
                    if (item.postMedia.isNullOrEmpty())
                        itemView.ivMultiMedia.setImageResource(R.drawable.bg_audio_interaction)
                    else Glide.with(itemView.context).load("https://node.app.example/post-media/frame/${item.postMedia!![0].thumbnailId}")
                        .placeholder(R.drawable.shape_placeholder).into(itemView.ivMultiMedia)

                }
                "AUDIO" -> {
                    itemView.ivMultiMedia.setImageResource(R.drawable.bg_audio_interaction)
                    itemView.ivMultiMediaInside.setImageResource(R.drawable.ic_solid_white_audio)
                }
                "POLL" -> {
                    itemView.ivMultiMedia.setImageResource(R.drawable.bg_poll_interaction)
                    itemView.ivMultiMediaInside.setImageResource(R.drawable.ic_solid_white_poll)
                    // totalPolls is used both to choose the plural form and as the number
                    // formatted into it.
                    itemView.tvMultiMediaSize.text = itemView.resources.getQuantityString(R.plurals.vote_count,item.totalPolls,item.totalPolls)
                    itemView.tvMultiMediaSize.showIfNotNull()

                }
                "docx_file", "PDF", "XLSX", "PPTX", "TXT","DOC","PPT","DOCX","XLS","APPLICATION" ->{
                    itemView.ivMultiMediaInside.setImageResource(R.drawable.ic_interaction_document)
                    if (item.postMedia.isNullOrEmpty()){
                        itemView.ivMultiMedia.setImageResource(R.drawable.shape_placeholder)
                    }else{
                        Glide.with(itemView.context)
                            .load(RequestFactory.createAuthRequest("https://node.app.example/post-media/frame/${item.postMedia!![0].thumbnailId}"))
                            .placeholder(R.drawable.shape_placeholder)
                            .into(itemView.ivMultiMedia)
                    }
                    itemView.ivMultiMedia.foreground = ContextCompat.getDrawable(itemView.context, R.drawable.bg_50_tranparent)
                }
                "TEXT" -> {
                    itemView.groupMultiMedia.goneIfNotNull()
                }
                "POST" -> {
                    itemView.groupMultiMedia.goneIfNotNull()
                }
                else -> {

                }
            }

            // The size comes from the first media entry, and a null size counts as 0, which gives
            // "0 bytes". Each step divides by 1024 with integer division. For example, 1536 gives
            // 1 KB, and 5,000,000 gives 4882 KB, which gives 4 MB. The label stays hidden unless
            // the POLL branch showed it earlier in this bind.
            if (!item.postMedia.isNullOrEmpty()){
                val size: Int? = item.postMedia[0].size
                val mediaSize: String
                val sizeLong = size?: 0
                mediaSize = if (sizeLong < 1024) {
                    "$sizeLong bytes"
                } else {
                    val sizeKB = sizeLong / 1024
                    if (sizeKB < 1024) {
                        "$sizeKB KB"
                    } else {
                        val sizeMB = sizeKB / 1024
                        if (sizeMB < 1024) {
                            "$sizeMB MB"
                        } else {
                            val sizeGB = sizeMB / 1024
                            if (sizeGB < 1024) {
                                "$sizeGB GB"
                            } else {
                                "${sizeGB}bytes"
                            }
                        }
                    }
                }
                itemView.tvMultiMediaSize.text = mediaSize

            }
        }

        /**
         * Unread rows are marked by setting the activated state on the container and the comment
         * preview, so the layout's state drawables can style them. A read row makes the dot
         * invisible rather than gone, so the row keeps its layout.
         */
        fun setUnread(isRead: Boolean) {
            itemView.clInteraction.isActivated = !isRead
            itemView.tvComment.isActivated = !isRead
            if (isRead) {
                itemView.ivUnReadDot.invisibleIfNotNull()
            } else itemView.ivUnReadDot.showIfNotNull()
        }

        // Replaces the user id placeholders with @username, using the first child item's text when there is one.
        fun formatMentions(text:String?,childData:List<ChildDataItem>?,mentionedUsers:List<UserActionArrayItem>?):String?{
            // When child data exists, only the first child's text and that child's mentioned users
            // are used. The text and mentionedUsers arguments are ignored. A null text stays null,
            // and each user's placeholder is replaced in list order.
            return if (!childData.isNullOrEmpty()) {
                var text1 = childData.first().text
                if (!childData.first().mentionedUsers.isNullOrEmpty()) {
                    childData.first().mentionedUsers!!.forEach {
                        text1 = text1?.replace("F1e5&DG{${it.userId}}", "@${it.username}")
                    }
                }
                text1
            }else{
                var text1 = text
                if (!mentionedUsers.isNullOrEmpty()) {
                    mentionedUsers.forEach {
                        text1 = text1?.replace("F1e5&DG{${it.userId}}", "@${it.username}")
                    }
                }
                text1

            }
        }

        /**
         * This does the same placeholder replacement as the fallback branch of formatMentions, but
         * it never looks at child data. It logs the raw comment before replacing anything.
         */
        private fun manageComment(comment: String?, mentions: List<UserActionArrayItem>?): String? {
            var formattedComment: String? = comment
            Logger.log("manageComment >> " + formattedComment)
            if (!mentions.isNullOrEmpty()) {
                for (mention in mentions) {
                    formattedComment = formattedComment?.replace("F1e5&DG{${mention.userId}}", "@${mention.username}")
                }
            }

            return formattedComment
        }
    }
}

// The row's views, looked up by id.
private val View.clInteraction: View get() = findViewById(R.id.clInteraction)
/**
 * Each of these getters calls findViewById again on every access, so bind repeats the lookup each
 * time it reads a view.
 */
private val View.ivUnReadDot: View get() = findViewById(R.id.ivUnReadDot)
private val View.ivProfileBack: ImageView get() = findViewById(R.id.ivProfileBack)
private val View.ivProfileFront: ImageView get() = findViewById(R.id.ivProfileFront)
private val View.ivProfileLarge: ImageView get() = findViewById(R.id.ivProfileLarge)
private val View.ivReactions: ImageView get() = findViewById(R.id.ivReactions)
private val View.tvInteractionTitle: AutoLinkTextView get() = findViewById(R.id.tvInteractionTitle)
private val View.tvComment: TextView get() = findViewById(R.id.tvComment)
private val View.tvTime: TextView get() = findViewById(R.id.tvTime)
private val View.ivMultiMedia: ImageView get() = findViewById(R.id.ivMultiMedia)
private val View.ivMultiMediaInside: ImageView get() = findViewById(R.id.ivMultiMediaInside)
private val View.tvMultiMediaSize: TextView get() = findViewById(R.id.tvMultiMediaSize)
private val View.groupMultiMedia: Group get() = findViewById(R.id.groupMultiMedia)
private val View.ivMore: ImageView get() = findViewById(R.id.ivMore)

/**
 * The title of a grouped interaction: the plural's one form for a single user, [twoRes] for two,
 * and the plural's other form with both names and the remaining count for more.
 */
private fun formatQuantity(
    context: Context, count: Int, pluralRes: Int, twoRes: Int,
    first: String?, second: String?, others: Int
): String = when (count) {
    // For a single user, only the first username is formatted into the plural's one form. With
    // count 2, the separate two-user string gets both names. Any other count, including zero or
    // below, goes to the else branch with whatever others value the caller passed.
    1 -> context.resources.getQuantityString(pluralRes, 1, first)
    2 -> context.getString(twoRes, first, second)
    else -> context.resources.getQuantityString(pluralRes, count, first, second, others)
}
