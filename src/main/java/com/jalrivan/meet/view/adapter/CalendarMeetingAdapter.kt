/*
 * Binds a list of remote meetings into calendar cards and shows or hides each card's controls
 * based on the meeting's flags and the logged-in user. onCreateViewHolder looks up every required
 * child view by id and builds a CalendarMeetingBinding, throwing with the resource name of the
 * first view it can't find. onBindViewHolder then resets and fills those views for the item at
 * that position. Host status comes from a case-insensitive username comparison and controls the
 * overflow menu and the invitee response views. Each clickable view gets a new listener on every
 * bind, and that listener carries the adapter, the item and the holder.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardBinding
import com.appsflyer.R.id.title as appsflyerTitle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AdapterClickListener
import com.jalrivan.app.buzz.BuzzViewClickHandler
import com.jalrivan.app.profile.adapter.ItemClickListener
import com.jalrivan.app.profile.adapter.ProfileClickListener
import com.jalrivan.app.views.dynamicViews.DelegatingClickListener
import app.meeting.logging.DateFormatters
import extensions.hide
import extensions.show
import app.ui.binding.CalendarMeetingBinding
import app.ui.binding.PopupMenuMeetingBinding
import app.meeting.AvatarUtils
import app.meeting.DateTimeHelper
import app.model5.LoggedInUserData
import model.MeetingInfoSource
import model.meetingKind
import app.model5.RemoteMeetingData
import java.util.Locale

/**
 * The adapter keeps the caller's ArrayList reference and reads it by position, so the caller must
 * follow any change to that list with a notify call before the next bind or count.
 */
class CalendarMeetingAdapter(
    val remoteMeetingData: ArrayList<RemoteMeetingData>,
    val currentUser: LoggedInUserData?,
    val onItemAction: (Int, RemoteMeetingData, Int) -> Unit,
) : RecyclerView.Adapter<CalendarMeetingAdapter.CalendarMeetingViewHolder>() {

    /**
     * Holds the card binding plus a popup menu that is built only when popupWindow is first used,
     * so a card whose menu is never opened never inflates it.
     */
    inner class CalendarMeetingViewHolder(val binding: CalendarMeetingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var pendingDismiss = false

        /**
         * Lazy: the first access also inflates menuBinding, and later accesses reuse the same
         * window for this holder, even after the holder is rebound to another meeting.
         */
        val popupWindow: PopupWindow by lazy {
            PopupWindow(
                menuBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Inflates popup_menu_meeting with no parent and checks both required children.
         * return@lazy hands back the binding from inside run, while a return@run from a failed
         * lookup falls through to the throw.
         */
        private val menuBinding: PopupMenuMeetingBinding by lazy {
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.popup_menu_meeting, null, false)
            // id of the first required child view that is missing
            var missingId = R.id.edit
            run {
                val edit = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.edit) ?: return@run
                // Set before the lookup, so the exception below names end_meeting when only that
                // view is absent.
                missingId = R.id.end_meeting
                val endMeeting =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.end_meeting) ?: return@run
                return@lazy PopupMenuMeetingBinding(view as LinearLayout, edit, endMeeting)
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    override fun onBindViewHolder(holder: CalendarMeetingViewHolder, position: Int) {
        // Items are read by adapter position, so the list must stay in step with getItemCount or
        // this index throws.
        val item = remoteMeetingData[position]

        // A null startTime or endTime gives a null date, which is passed as is to formatDate and
        // to the copy-link listener.
        val startDate = item.startTime?.let { DateFormatters.parseDate(it) }
        val endDate = item.endTime?.let { DateFormatters.parseDate(it) }
        val context = holder.itemView.context

        holder.binding.apply {

            val hostUsername = item.moderatorData?.username
            val loginUsername = currentUser?.username

            // String?.equals with ignoreCase treats two nulls as equal, so with no moderator
            // username and no logged-in user the card still reads as created by you. Any mismatch
            // shows the moderator's name, which may itself be null.
            hostDetail.text = context.getString(
                R.string.meet_created_by,
                if (hostUsername.equals(loginUsername, true)) holder.itemView.context.getString(
                    R.string.meet_you
                )
                else item.moderatorData?.name
            )

            val invitee = item.invitedUsers

            // Every avatar and the count start hidden because holders are recycled. Without this
            // reset, avatars from a previous meeting with more invitees would stay on screen.
            inviteCount.run {
                inviteCount.hide()
                inviteProfile1.root.hide()
                inviteProfile2.root.hide()
                inviteProfile3.root.hide()
                // Only the first three invitees get an avatar, and the slots fill from the right:
                // index 0 goes to inviteProfile3, index 1 to inviteProfile2 and index 2 to
                // inviteProfile1, while later invitees are skipped. With two invitees, profiles 3
                // and 2 show and profile 1 stays hidden.
                invitee?.forEachIndexed { index, searchUserData ->
                    when (index) {
                        2 -> {
                            inviteProfile1.root.show()
                            AvatarUtils.bindAvatarView(
                                searchUserData.username,
                                searchUserData.name,
                                inviteProfile1
                            )
                        }

                        1 -> {
                            inviteProfile2.root.show()
                            AvatarUtils.bindAvatarView(
                                searchUserData.username,
                                searchUserData.name,
                                inviteProfile2
                            )
                        }

                        0 -> {
                            // The count label becomes visible only when at least one invitee
                            // exists.
                            inviteCount.show()
                            inviteProfile3.root.show()
                            AvatarUtils.bindAvatarView(
                                searchUserData.username,
                                searchUserData.name,
                                inviteProfile3
                            )
                        }
                    }
                }
            }

            // The text uses the full list size, not the number of avatars, so five invitees show
            // three avatars and a count of 5. An empty list still sets the text, but the label
            // stays hidden.
            if (invitee != null) {
                inviteCount.text = context.getString(R.string.meet_invited, invitee.size)
            }

            // Uses the same case-insensitive match as the host label. Locale.ROOT keeps the result
            // independent of the device locale, and two null usernames also count as host.
            val isHost = hostUsername?.lowercase(Locale.ROOT) == loginUsername?.lowercase(Locale.ROOT)

            // The overflow menu stays visible only when the username check finds the current user
            // is the host and item.isDeleted is false. Either condition alone hides it.
            if (item.isDeleted || !isHost) {
                more.hide()
            } else {
                more.show()
            }

            title.text = item.title
            // One numeric date-time format is read once and used for both ends of the range.
            val dateTime = DateTimeHelper.dateTimeNumericFormat.value

            meetingTime.text = context.getString(
                R.string.meet_from_to_date,
                DateTimeHelper.formatDate(startDate, dateTime),
                DateTimeHelper.formatDate(endDate, dateTime),
            )

            meetingId.text = context.getString(R.string.meet_calendar_meeting_id, item.meetingId)

            when {
                // The passcode view is hidden when the flag is off, so a recycled card drops the
                // previous meeting's PIN.
                item.passcode -> {
                    passcode.show()
                    passcode.text = context.getString(R.string.meet_calendar_passcode, item.pin)
                }

                else -> passcode.hide()
            }

            // Both response views start hidden on every bind, and the host never sees either of
            // them.
            response.hide()
            responseGroup.hide()
            if (!isHost) {
                // A status is shown only when exactly one invitee matches the login username,
                // ignoring case. No match, or more than one, leaves the response views hidden.
                invitee?.filter { it.username.equals(loginUsername, ignoreCase = true) }?.singleOrNull()
                    ?.let { myInviteInfo ->

                        val status = myInviteInfo.status

                        when {
                            // Status strings are compared exactly, so a lowercase, unknown or null
                            // status falls to the else branch.
                            status == "ACCEPTED" -> {
                                response.show()
                                response.text = context.getString(R.string.meet_response_accepted)
                                response.setTextColor(
                                    ContextCompat.getColor(context, R.color.response_accept)
                                )
                            }

                            status == "TENTATIVE" -> {
                                response.show()
                                response.text = context.getString(R.string.meet_response_tentative)
                                response.setTextColor(
                                    ContextCompat.getColor(context, R.color.response_tentative)
                                )
                            }

                            status == "REJECTED" -> {
                                response.show()
                                response.text = context.getString(R.string.meet_response_declined)
                                response.setTextColor(
                                    ContextCompat.getColor(context, R.color.response_decline)
                                )
                            }

                            else -> {
                                // Any status other than the three known ones shows the response
                                // group instead of a status label.
                                responseGroup.show()
                            }
                        }
                    }
            }

            // Join is hidden whenever item.isDeleted is set, regardless of the username check.
            if (item.isDeleted) {
                join.hide()
            } else {
                join.show()
            }

            // RECORDING and RECORDING_TRANSCRIPT both get the open-recording label, TRANSCRIPT
            // alone gets the transcription label, and any other kind hides the button.
            when (item.meetingKind()) {
                MeetingInfoSource.RECORDING,
                MeetingInfoSource.RECORDING_TRANSCRIPT,
                    -> {
                    viewService.show()
                    viewService.text = context.getString(R.string.open_recording)
                }

                MeetingInfoSource.TRANSCRIPT -> {
                    viewService.show()
                    viewService.text = context.getString(R.string.open_transcription)
                }

                else -> {
                    viewService.hide()
                }
            }

            // Listeners are created on each bind so they capture the current item, holder and
            // parsed dates rather than those of the meeting the holder showed before.
            copyLink.setOnClickListener(
                DelegatingClickListener(item, holder, startDate, endDate, 1)
            )

            join.setOnClickListener(MeetingMenuClickListener(this@CalendarMeetingAdapter, item, holder, 0))

            viewService.setOnClickListener(MeetingOptionClickListener(this@CalendarMeetingAdapter, item, holder, 0))

            // accept, decline and tentative each pass a different integer code along with the
            // adapter, the item and the holder.
            accept.setOnClickListener(AdapterClickListener(12, this@CalendarMeetingAdapter, item, holder))
            decline.setOnClickListener(ProfileClickListener(13, this@CalendarMeetingAdapter, item, holder))
            tentative.setOnClickListener(ItemClickListener(11, this@CalendarMeetingAdapter, item, holder))

            // This listener is attached even when the more button is hidden above, so it only
            // fires for visible, non-deleted cards of the host.
            more.setOnClickListener(
                BuzzViewClickHandler(7, holder, this@CalendarMeetingAdapter, item)
            )

        }
    }


    /**
     * Builds the binding by hand. Each required view is found by id in order, and the first null
     * returns out of run, so the code after the block throws with that view's resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarMeetingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_calendar_meeting, parent, false)

        // id of the first required child view that is missing
        var missingId = R.id.accept
        run {
            val accept = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.accept) ?: return@run
            // missingId is advanced before each lookup, so it always holds the id being searched
            // when a lookup fails.
            missingId = R.id.copy_link
            val copyLink = ViewBindings.findChildViewById<MaterialButton>(view, R.id.copy_link) ?: return@run
            missingId = R.id.decline
            val decline = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.decline) ?: return@run
            missingId = R.id.host_detail
            val hostDetail = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.host_detail) ?: return@run
            missingId = R.id.invite_count
            val inviteCount = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.invite_count) ?: return@run
            missingId = R.id.invite_profile_1
            // The three invite avatar slots are found as plain Views and then bound with
            // CardBinding.
            val inviteProfile1 = CardBinding.bind(
                ViewBindings.findChildViewById<View>(view, R.id.invite_profile_1) ?: return@run
            )
            missingId = R.id.invite_profile_2
            val inviteProfile2 = CardBinding.bind(
                ViewBindings.findChildViewById<View>(view, R.id.invite_profile_2) ?: return@run
            )
            missingId = R.id.invite_profile_3
            val inviteProfile3 = CardBinding.bind(
                ViewBindings.findChildViewById<View>(view, R.id.invite_profile_3) ?: return@run
            )
            missingId = R.id.join
            val join = ViewBindings.findChildViewById<MaterialButton>(view, R.id.join) ?: return@run
            missingId = R.id.meeting_id
            val meetingId = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.meeting_id) ?: return@run
            missingId = R.id.meeting_time
            val meetingTime = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.meeting_time) ?: return@run
            missingId = R.id.more
            val more = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.more) ?: return@run
            missingId = R.id.passcode
            val passcode = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.passcode) ?: return@run
            missingId = R.id.response
            val response = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.response) ?: return@run
            missingId = R.id.response_group
            val responseGroup = ViewBindings.findChildViewById<Group>(view, R.id.response_group) ?: return@run
            missingId = R.id.tentative
            val tentative = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tentative) ?: return@run
            // title is looked up by the id imported as appsflyerTitle, not by an id from this
            // app's R.
            missingId = appsflyerTitle
            val title = ViewBindings.findChildViewById<MaterialTextView>(view, appsflyerTitle) ?: return@run
            missingId = R.id.view_bg
            val viewBg = ViewBindings.findChildViewById<View>(view, R.id.view_bg) ?: return@run
            missingId = R.id.view_service
            val viewService = ViewBindings.findChildViewById<MaterialButton>(view, R.id.view_service) ?: return@run

            val binding = CalendarMeetingBinding(
                view as ConstraintLayout,
                accept, copyLink, decline, hostDetail, inviteCount, inviteProfile1,
                inviteProfile2, inviteProfile3, join, meetingId, meetingTime,
                more, passcode, response, responseGroup, tentative,
                title, viewBg, viewService
            )
            // Reached only when every lookup above succeeded.
            return CalendarMeetingViewHolder(binding)
        }

        // getResourceName turns the int id into its full package:type/name form for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun getItemCount(): Int = remoteMeetingData.size
}
