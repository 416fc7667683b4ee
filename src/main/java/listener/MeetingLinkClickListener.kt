/*
 * Copies a meeting's invitation text when the link button on a notification row is tapped. The
 * start and end times are formatted, and the moderator's name and the meeting details fill one of
 * two string templates. The result goes to the clipboard and a toast confirms it. Only kind 1 does
 * anything.
 */
package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.meeting.DateTimeHelper
import app.meeting.copyToClipboard
import app.meeting.showToast
import app.model5.NotificationData
import com.jalrivan.app.R

/**
 * The link button of a meeting notification row; [kind] 1 copies the invitation (host, title,
 * times, link, meeting id and, when the meeting has one, the passcode) to the clipboard.
 */
class MeetingLinkClickListener(
    private val notification: NotificationData,
    private val holder: RecyclerView.ViewHolder,
    private val startTime: Long?,
    private val endTime: Long?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // The row's context supplies the strings, the clipboard and the toast.
                val context = holder.itemView.context
                val meeting = notification.meetingData
                val from = DateTimeHelper.formatDateTime(startTime)
                val to = DateTimeHelper.formatDateTime(endTime)
                val host = notification.moderatorData.name
                // The passcode flag picks the template, and only the passcode template gets the
                // pin, as its seventh argument.
                val text = if (meeting.passcode) {
                    context.getString(
                        R.string.share_content_with_passcode, host, meeting.title, from, to,
                        meeting.inviteLink, meeting.meetingId, meeting.pin
                    )
                } else {
                    context.getString(R.string.share_content, host, meeting.title, from, to, meeting.inviteLink, meeting.meetingId)
                }
                context.copyToClipboard(text)
                context.showToast(context.getString(R.string.copied_to_clipboard))
            }
        }
    }
}
