/*
 * Builds a text that shares a meeting from a notification row and copies it to the clipboard when
 * the row's action is clicked. Every kind follows the same path.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.meet.view.adapter.NotificationAdapter
import app.meeting.DateTimeHelper
import app.meeting.copyToClipboard
import app.model5.NotificationData

/**
 * The four slots are cast by kind: NotificationData, NotificationViewHolder, Long? and Long?.
 */
class ActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
    ) :
    View.OnClickListener {


    /**
     * The when has only an else branch, so the kind value never changes what happens.
     */
    override fun onClick(v: View) {

        when(kind)
    {
        else ->
        {
            val notificationData = first as NotificationData
            val holder: RecyclerView.ViewHolder = second as NotificationAdapter.NotificationViewHolder
            // Either time may be null; it is passed to DateTimeHelper.formatDateTime as it is.
            val confirmRequestStartTime = third as Long?
            val confirmRequestEndTime = fourth as Long?
            val meeting = notificationData.meetingData
            val isPasscode = meeting.passcode
            val meetingId = meeting.meetingId
            val link = meeting.inviteLink
            val title = meeting.title
            val document = meeting.moderatorData
            // docName (the inviting host's name) is null when the meeting has no moderator.
            val docName: String? = document?.name

            // Meetings with a passcode use the template with the PIN as an extra last argument;
            // the argument order must match each string resource's placeholders.
            val contentToShare: String = if (isPasscode) holder.itemView.context.getString(
                R.string.share_content_with_passcode,
                docName,
                title,
                DateTimeHelper.formatDateTime(confirmRequestStartTime),
                DateTimeHelper.formatDateTime(confirmRequestEndTime),
                link,
                meetingId,
                meeting.pin
            ) else holder.itemView.context.getString(
                R.string.share_content,
                docName,
                title,
                DateTimeHelper.formatDateTime(confirmRequestStartTime),
                DateTimeHelper.formatDateTime(confirmRequestEndTime),
                link,
                meetingId
            )

            val context: Context = holder.itemView.context
            // Copying is the click's only effect; nothing in the adapter is changed.
            context.copyToClipboard(contentToShare)

        }

    }
    }


}
