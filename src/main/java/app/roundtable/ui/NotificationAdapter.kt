/*
 * Renders each roundtable notification as a card with its thumbnail, live or scheduled timing,
 * moderator details, invite prompts and the user's response to the invite. NotificationAdapter
 * supplies the list and creates holders. NotificationViewHolder.bind fills a card in full, and
 * bindStatus redraws only the role and invite-response text. respondToInvite changes an item's
 * hasConfirmed and posts a payload, so only the response part of that row is redrawn. Each holder
 * keeps its own countdown timers, and every bind cancels them before it starts new ones, so a
 * reused holder never keeps ticking for an earlier item.
 */
package app.roundtable.ui

import adapter.BaseViewHolder
import adapter.ItemListAdapter
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding.RoundTableItemBinding
import extensions.goneIfNotNull
import extensions.showIfNotNull
import app.model4.Roundtable4
import app.utils.CommonUtils
import com.bumptech.glide.Glide
import com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher
import com.beldetro.pro.uikit.ui_components.groups.group_details.ActionClickListener
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AdapterClickListener
import com.jalrivan.app.api.login.UserAccount
import com.luseen.autolinklibrary.AutoLinkMode
import com.jalrivan.app.buzz.BuzzViewClickHandler
import com.jalrivan.app.profile.adapter.ItemClickListener
import com.jalrivan.app.profile.adapter.ProfileActionClickListener
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RequestFactory
import com.jalrivan.app.views.notification.views.RtTypeItemClickHandler
import media.RoundtableAction
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Each row is a Roundtable4 taken from the inherited list, and the same adapter instance is passed
 * into several click listeners as their callback target.
 */
class NotificationAdapter(
    handler: RtTypeItemClickHandler,
) : ItemListAdapter<Roundtable4, NotificationAdapter.NotificationViewHolder>() {
    /**
     * The handler passed in is itself a function value that takes an action, an item and an
     * adapter position, so it can be stored directly as the row callback.
     */
    val onItemAction: (RoundtableAction, Roundtable4, Int) -> Unit = handler

    /**
     * Holds the placeholder account until the first bind replaces it with the stored user.
     */
    var currentUser: UserAccount = UserAccount()

    override fun createItemHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = DataBindingUtil.inflate<RoundTableItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_notification_item,
            parent,
            false
        )
        return NotificationViewHolder(binding)
    }

    override fun bindItem(holder: NotificationViewHolder, position: Int) {
        // A stored user under this key is required before any row is bound, because the !! throws
        // when the lookup returns null.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")!!
        holder.bind(list[position])
    }

    override fun onBindViewHolder(
        holder: NotificationViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full redraw. A payload, such as the "accept" or other type
        // string posted by respondToInvite, takes the cheaper path that touches only the invite
        // views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val roundtable = list[position]
            val binding = holder.binding
            // These flags must be non-null here. When a flag is set, its invite target is disabled
            // and marked with a check, so the user cannot send the same invite twice from this
            // card.
            if (roundtable.followerFlag!!) {
                binding.clinviteFollowers.isEnabled = false
                binding.followersCheck.visibility = VISIBLE
            }
            if (roundtable.followingFlag!!) {
                binding.clinviteFollowing.isEnabled = false
                binding.followingCheck.visibility = VISIBLE
            }
            // The response line and action row are then rebuilt from the item's updated
            // hasConfirmed value.
            holder.bindStatus(roundtable)
        }
    }

    /**
     * Records the user's answer to an invite at the given position and redraws that row. It does
     * nothing on the owner's own roundtable.
     */
    fun respondToInvite(eventPosition: Int, type: String) {
        // A null owner_flag counts as owner here, so rows with an unknown owner are never changed.
        val isOwner = list[eventPosition].owner_flag != false
        if (!isOwner) {
            // Only the exact string "accept" maps to 1. Any other type string, including a typo,
            // is stored as 2, the value bindStatus shows as a rejection.
            if (type == "accept")
                list[eventPosition].hasConfirmed = 1
            else
                list[eventPosition].hasConfirmed = 2

            // The type is passed as the payload so that onBindViewHolder takes its payload branch
            // instead of running a full bind.
            notifyItemChanged(eventPosition,type)
        }
    }

    /**
     * Inner so it can pass the enclosing adapter to its click listeners. It holds the card's
     * binding and the two timers that animate the card's timing.
     */
    inner class NotificationViewHolder(
        val binding: RoundTableItemBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Counts down to the end of a live roundtable. It is replaced on every bind and when the
         * start countdown finishes.
         */
        var eventTimer: CountDownTimer? = null
        /**
         * Counts down to a future start. When it finishes, StartCountdownTimer replaces eventTimer
         * with a duration timer.
         */
        var startTimer: CountDownTimer? = null

        override fun bind(item: Any?) {
            item as Roundtable4
            val context = itemView.context
            val binding = binding

            binding.tvRTTitle.text = item.name
            val mediaIsEmpty = item.media.isNullOrEmpty()

            val imgStatic = binding.ivRtThumbnail
            // A thumbnail is set only when media or thumbnailUrl is present. With neither, the
            // image is cleared and the name is shown as the title.
            val hasThumb = !mediaIsEmpty || !item.thumbnailUrl.isNullOrEmpty()
            if (hasThumb) {
                val mediaUrl = item.thumbnailUrl ?: ""
                // When media is present, the URL is built from the owner id, the roundtable id and
                // the first media item's tempFilename. Otherwise the plain thumbnailUrl is used.
                val thumbUrl = if (!item.media.isNullOrEmpty()) {
                    val tempUrl = "https://media-cdn.example/" +
                            "uploads/${item.owner?.userId}/roundtable/${item.id}"
                    tempUrl + "/profile/" + item.media?.get(0)?.metadata?.tempFilename
                } else {
                    mediaUrl
                }
                if (thumbUrl.isNotEmpty()) {
                    binding.thumbnailTitle.goneIfNotNull()
                    Glide.with(imgStatic.context).load(thumbUrl).into(imgStatic)
                } else {
                    binding.thumbnailTitle.showIfNotNull()
                    binding.thumbnailTitle.text = item.name
                }
            } else {
                // Clearing the image stops a reused holder from showing the previous row's picture
                // or finishing its pending load.
                Glide.with(imgStatic.context).clear(imgStatic)
                binding.thumbnailTitle.showIfNotNull()
                binding.thumbnailTitle.text = item.name
            }

            // Lets the thumbnail container clip its children to the container's outline shape.
            binding.rlRTThumbnail.clipToOutline = true
            val cal = Calendar.getInstance()
            cal.timeZone = TimeZone.getTimeZone("UTC")
            val endDate = DateUtils.parseDateTime(item.end)
            val startDate = DateUtils.parseDateTime(item.start)
            // A missing end or start date gives 0 instead of a negative or absent value. Times
            // already past give negative millisecond counts.
            val countDownTillEnd =
                if (endDate != null) endDate.time - cal.timeInMillis else 0L
            val countDownTillStart =
                if (startDate != null) startDate.time - cal.timeInMillis else 0L
            // This is the total length of the roundtable. For example, a start at 18:00 and an end
            // at 19:30:30 give 5,430,000 ms.
            val countDownDuration =
                if (startDate != null && endDate != null) endDate.time - startDate.time else 0L
            // Cancelling first is required because holders are reused. A timer left running from
            // an earlier item would keep writing its countdown into this card.
            eventTimer?.cancel()
            startTimer?.cancel()
            // Exactly one of three branches applies, in this order: happened, then active, then
            // upcoming. Each branch requires the flags it reads to be non-null.
            if (item.happenedFlag!!) { //rt has happened
                // The full length is shown only when it is not negative. A missing date makes it
                // 0, which is shown as "00:00".
                if (countDownDuration >= 0) {
                    binding.duration.visibility = View.VISIBLE
                    // The value is split into hours, leftover minutes and leftover seconds. For
                    // example, 5,430,000 ms becomes "01:30:30".
                    var time = String.format(
                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(countDownDuration),
                        TimeUnit.MILLISECONDS.toMinutes(countDownDuration) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(countDownDuration)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(countDownDuration) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(countDownDuration)
                        )
                    )
                    // A zero hour part is dropped. For example, 1,830,000 ms formats to "00:30:30"
                    // and is shown as "30:30".
                    if (time.startsWith("00")) {
                        time = time.substring(3)
                    }
                    binding.duration.text = time
                }
                binding.tvRtLive.goneIfNotNull()
                // A cancelled roundtable shows the cancelled badge instead of its duration.
                if (item.is_cancelled == 1) { //rt has been cancelled
                    binding.tvRtStatus.showIfNotNull()
                    binding.duration.goneIfNotNull()
                    binding.tvRtStatus.text = context.getString(R.string.cancelled_rt)
                    binding.tvRtStatus.setBackgroundResource(R.drawable.shape_cancelled)
                } else
                    binding.tvRtStatus.goneIfNotNull()
            } else if (item.activeFlag!!) { //rt has not happened
                // An active roundtable shows the live marker whether it has started yet or not.
                binding.tvRtStatus.goneIfNotNull()
                binding.tvRtLive.showIfNotNull()
                eventTimer?.cancel()
                startTimer?.cancel()
                // An active item must have a start date, because the !! throws otherwise. Once the
                // current time reaches the start, only the time left until the end is counted
                // down.
                if (cal.timeInMillis >= startDate!!.time) {
                    eventTimer?.cancel()
                    eventTimer = DurationTimer(countDownTillEnd, this).start()
                } else {
                    // Before the start, the card shows the planned length, formatted the same way
                    // as the happened branch, while a timer waits for the start.
                    var time = String.format(
                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(countDownDuration),
                        TimeUnit.MILLISECONDS.toMinutes(countDownDuration) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(countDownDuration)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(countDownDuration) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(countDownDuration)
                        )
                    )
                    if (time.startsWith("00")) {
                        time = time.substring(3)
                    }
                    binding.duration.text = time
                    // When this timer fires at the start time, it hands the full duration to a new
                    // DurationTimer.
                    startTimer =
                        StartCountdownTimer(countDownTillStart, holder = this, countDownDuration)
                            .start()
                }
            } else {
                // A roundtable that has neither happened nor is active is labelled upcoming.
                binding.tvRtStatus.showIfNotNull()
                binding.tvRtLive.goneIfNotNull()
                binding.tvRtStatus.setBackgroundResource(R.drawable.shape_upcoming)
                binding.tvRtStatus.text = context.getString(R.string.upcoming)
            }
            // Loads the moderator's photo through an authenticated request built from the
            // moderator's username. The placeholder shows while the photo loads or if it fails.
            Glide.with(binding.ivModThumb.context)
                .load(RequestFactory.createAuthRequest("https://accounts.example/user/profile-photo/${item.moderator?.username}/medium"))
                .placeholder(R.drawable.userprofile)
                .into(binding.ivModThumb)

            // Only @mentions are turned into links, drawn in the grey text color. The click
            // handler is left empty, so tapping a mention has no effect.
            binding.tvRtDetails.apply {
                setAutoLinkModes(AutoLinkMode.MODE_MENTION)
                setMentionModeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cc_grey_text
                    )
                )
                setAutoLinkOnClickListener { _, _ ->
                }
            }
            // The details line is built from up to three parts joined by a bullet: the moderator
            // handle, the view count, and the start time.
            val moderatorUsername = item.moderator?.username.orEmpty()
            val viewCount = item.viewerCount
            val startTime = item.start
            val suffix = StringBuilder()
            if (moderatorUsername.isNotEmpty()) {
                suffix.append("@$moderatorUsername" + " \u2022 ")
            }
            // The view count is added only above 1000. Smaller counts are left out.
            if (viewCount > 1000) {
                suffix.append(
                    com.jalrivan.app.utils.AppUtils.formatViews(
                        itemView.context,
                        viewCount
                    ) + " \u2022 "
                )
            }
            if (item.upcomingFlag!!) {
                // The dash in the pattern is replaced with "at". For example, "05 Mar - 07:30 PM"
                // becomes "05 Mar at 07:30 PM".
                val timeText =
                    CommonUtils.formatIsoDate(startTime, "dd MMM - hh:mm a").replace("-", "at")
                suffix.append(timeText)
            } else if (!startTime.isNullOrEmpty()) {
                suffix.append(
                    DateUtils.formatTimeAgo(
                        itemView.context,
                        startTime,
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                )
            }

            // When none of the parts apply, the string is empty and the details view is hidden.
            val joinText = suffix.toString()
            binding.tvRtDetails.apply {
                if (joinText.isNotEmpty()) {
                    showIfNotNull()
                    text = joinText
                } else {
                    goneIfNotNull()
                }
            }
            // Listeners are reassigned on every bind so that a reused holder's views act on the
            // current item and not on a previous one. Each listener gets a fixed numeric code
            // along with the item.
            binding.ivRTCardOptions.setOnClickListener(
                ActionClickListener(this, 6, item)
            )
            imgStatic.setOnClickListener(
                ItemClickListener(
                    2,
                    this@NotificationAdapter,
                    item,
                    this
                )
            )
            binding.ivModThumb.setOnClickListener(
                ClickActionDispatcher(
                    item,
                    14
                )
            )
            binding.clinviteFollowers.setOnClickListener(
                BuzzViewClickHandler(
                    2,
                    this@NotificationAdapter, item, this
                )
            )
            binding.clinviteFollowing.setOnClickListener(
                InviteClickListener(
                    this@NotificationAdapter, item, this, 0
                )
            )
            binding.txtSearchInvite.setOnClickListener(
                ClickDispatcher2(
                    binding,
                    14,
                    item
                )
            )
            binding.txtReaction.setOnClickListener(
                AdapterClickListener(
                    5, this@NotificationAdapter, item,
                    this
                )
            )

            // The accept and reject row starts hidden. Only bindStatus can show it again, and only
            // for a pending invite on a roundtable that has not happened.
            val actionLayout = binding.accrejcontraint
            actionLayout.isVisible = false
            val acceptInviteText = binding.tvRtCreated

            // The tvRtCreated text is shown only to the owner of a roundtable that has not
            // happened yet.
            val forModerator =
                item.owner_flag!! && !item.happenedFlag!!
            acceptInviteText.isVisible = forModerator
            // Owners always see the owner-only and invite-more views. The response text is set to
            // a fixed "check status" message, and bindStatus is not called for owners.
            if (item.owner_flag!!) {
                binding.linearlabel.visibility = VISIBLE
                // A recycled holder may come from a non-owner row, which hid these.
                binding.ownerOnlyView.visibility = VISIBLE
                binding.inviteMoreConstraint.visibility = VISIBLE
                binding.divideraboveinvitemore.visibility = VISIBLE
                binding.image1.setImageResource(R.drawable.ic_acceptnoti)
                binding.txtReaction.text = context.getString(R.string.check_status_invitations_Sent)
            } else {
                // Non-owners start with every owner-only section hidden. Invite-more is shown
                // again below only for roundtables that have not happened.
                binding.divideraboveaccrej.visibility = View.GONE
                binding.image1.visibility = View.VISIBLE
                binding.linearlabel.visibility = View.VISIBLE
                binding.ownerOnlyView.visibility = View.GONE
                binding.inviteMoreConstraint.visibility = View.GONE
                binding.divideraboveinvitemore.visibility = View.GONE
                if (!(item.happenedFlag!!)) {
                    binding.inviteMoreConstraint.visibility = View.VISIBLE
                    binding.divideraboveinvitemore.visibility = View.VISIBLE
                    // For a secret roundtable, the follower and following invites are hidden. The
                    // search label's line break is replaced with a space so it fits on a single
                    // line.
                    if (item.openToAll.equals("secret", true)) {
                        binding.clinviteFollowers.visibility = View.GONE
                        binding.clinviteFollowing.visibility = View.GONE
                        binding.txtSearchInvite.text =
                            context.getString(R.string.search_amp_ninvite).replace("\n", " ")
                    } else {
                        binding.clinviteFollowers.visibility = View.VISIBLE
                        binding.clinviteFollowing.visibility = View.VISIBLE
                        binding.txtSearchInvite.text = context.getString(R.string.search_amp_ninvite)
                    }
                }
                // Non-owners also get their role, the list of inviters and their invite response
                // drawn on the card.
                bindStatus(item)
            }
            // The accept and reject buttons get new listeners on each bind, even while their row
            // is hidden.
            binding.btnAcceptNoti.setOnClickListener(
                InviteClickListener(
                    this@NotificationAdapter, item, this,
                    1
                )
            )
            binding.btnRejectNoti.setOnClickListener(
                ProfileActionClickListener(
                    2,
                    this@NotificationAdapter, item, this
                )
            )

        }


        /**
         * Redraws the invite prompt, the inviter summary and the response icon from hasConfirmed.
         * It is called both from a full bind and from the payload path after respondToInvite.
         */
        fun bindStatus(item: Roundtable4) {
            val binding = binding
            val context = binding.inviteNotitxt.context
            // Role text is checked in this order: moderator, then speaker, then audience. It is
            // empty if none of these flags is set, and each flag it reads must be non-null.
            val isOwner = item.moderator_flag!!
            var accessText = if (isOwner) context.getString(R.string.moderator)
            else if (item.speaker_flag!!) context.getString(R.string.panelist)
            else if (item.audience_flag!!) context.getString(R.string.audience_)
            else ""
            var invitedText = ""
            // The summary names only the first inviter and counts the rest. For example, three
            // inviters give "@first and 2" followed by the others-have-invited text.
            if (item.inviteBy != null && item.inviteBy.orEmpty().isNotEmpty()) {
                if (item.inviteBy.orEmpty().size > 2) {
                    invitedText =
                        "@${item.inviteBy?.get(0)?.username} and ${item.inviteBy?.size?.minus(1)} ${
                            itemView.context.getString(R.string.others_have_invited_you)
                        }"
                } else if (item.inviteBy.orEmpty().size > 1) {
                    invitedText =
                        "@${item.inviteBy?.get(0)?.username} and ${item.inviteBy?.size?.minus(1)} ${
                            itemView.context.getString(R.string.others_have_invited_you)
                        }"
                } else if (item.inviteBy?.size == 1) {
                    // A single inviter gives "@name" followed directly by the has-invited text,
                    // with no space added between them.
                    invitedText =
                        "@${item.inviteBy?.get(0)?.username}${itemView.context.getString(R.string.has_invited_you)}"
                }
            }
            // The action row is hidden first. Only the pending branch may show it again, so any
            // value of hasConfirmed other than 0 through 3 leaves the row hidden and the other
            // views unchanged.
            val ll = binding.accrejcontraint
            ll.visibility = View.GONE
            var conjunction = ""
            val txt = ll.context
            when {
                // The value 0 is never set by respondToInvite, and it is the only state that
                // offers the accept and reject buttons.
                item.hasConfirmed == 0 -> {
                    if (!item.happenedFlag!!) {
                        binding.accrejcontraint.visibility = VISIBLE
                        binding.divideraboveaccrej.visibility = VISIBLE
                    }

                    val normalTxt = txt.getString(
                        R.string.inviteTxtNoti,
                        accessText,
                        item.name
                    )

                    // The invite string is filled with the role and the roundtable name, then
                    // parsed as HTML, so any markup in the string resource is rendered.
                    binding.inviteNotitxt.text = HtmlCompat.fromHtml(normalTxt, 0)

                    // The inviter summary replaces the reaction text only when at least one
                    // inviter is known.
                    if (invitedText.isNotEmpty()) {
                        binding.image1.setImageResource(R.drawable.ic_acceptnoti)
                        binding.txtReaction.text = invitedText
                    }
                }
                // The value 1 is what respondToInvite stores for "accept".
                item.hasConfirmed == 1 -> {
                    if (invitedText.isNotEmpty()) {
                        conjunction = itemView.context.getString(
                            R.string.and
                        )
                        // When there are inviters, the acceptance text is lowercased and joined to
                        // the inviter summary with the localized "and" string. Without inviters,
                        // it stands alone with its own icon.
                        binding.txtReaction.text = ("$invitedText $conjunction " + txt.getString(
                            R.string.you_have_accepted_the_invite
                        ).lowercase(Locale.ROOT))
                        binding.image1.setImageResource(R.drawable.ic_acceptnoti)
                    } else {
                        binding.txtReaction.text =
                            txt.getString(R.string.you_have_accepted_the_invite)
                        binding.image1.setImageResource(R.drawable.accept_icon)
                    }
                }
                // The value 2 is what respondToInvite stores for any type string other than
                // "accept". It is shown the same way as acceptance, using the rejection text and
                // icon.
                item.hasConfirmed == 2 -> {
                    if (invitedText.isNotEmpty()) {
                        conjunction = itemView.context.getString(
                            R.string.and
                        )
                        binding.txtReaction.text =
                            (invitedText + " " + conjunction + " " + txt.getString(R.string.you_have_rejected_invite).lowercase(
                                Locale.ROOT
                            ))
                        binding.image1.setImageResource(R.drawable.ic_acceptnoti)
                    } else {
                        binding.txtReaction.text =
                            txt.getString(R.string.you_have_rejected_invite)
                        binding.image1.setImageResource(R.drawable.reject_icon)
                    }
                }
                // The value 3 shows a removal message that names the user's role, parsed as HTML,
                // with the decline icon.
                item.hasConfirmed == 3 -> {
                    binding.image1.setImageResource(R.drawable.decline_icon)
                    val finalText = (txt.getString(
                        R.string.roundtable_owner_has_removed_you_as,
                        accessText
                    ))
                    binding.txtReaction.text = HtmlCompat.fromHtml(finalText, 0)
                }
            }
        }

        /**
         * Waits until the roundtable starts, then starts the countdown over its duration.
         */
        inner class StartCountdownTimer(
            millisInFuture: Long,
            private val holder: NotificationViewHolder,
            private val duration: Long
        ) : CountDownTimer(millisInFuture, 1000) {

            /**
             * The one-second ticks are ignored. Only the finish matters here.
             */
            override fun onTick(millisUntilFinished: Long) {

            }

            /**
             * Any earlier end timer on the holder is cancelled before the new one is stored, so
             * only one duration countdown writes to the card.
             */
            override fun onFinish() {
                holder.eventTimer?.cancel()
                holder.eventTimer = DurationTimer(duration, holder).start()
            }
        }

    }
}
