package app.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.ui.d_2
import com.google.common.collect.ImmutableList
import com.jalrivan.app.R
import com.jalrivan.meet.view.adapter.NotificationAdapter
import app.meeting.DateTimeHelper
import app.notification.NotificationItem
import app.util5.AppUtils
import inapp2.MediaSourceRef
import tracks.TrackReference

/**
 * The four slots are cast by kind. Kind 0 expects d_2.k_2, c1_2, MediaSourceRef and d_2.j_2. Any
 * other kind expects NotificationItem, NotificationViewHolder, Long? and Long?.
 */
class ActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
    ) :
    View.OnClickListener {


    override fun onClick(v: View) {

        when(kind)
    {
        0->{

            val trackAdapter = first as d_2.k_2
            val player = second as c1_2
            val trackGroup = third as MediaSourceRef
            val trackInfo = fourth as d_2.j_2
            // New parameters are built from the player's current ones plus this track reference.
            // They are applied before the adapter is updated and the popup dismissed.
            player.t(
                player.X().a().h(
                    TrackReference(trackGroup, ImmutableList.of(trackInfo.b))
                ).i(trackInfo.a.b.c).a()
            )
            trackAdapter.e(trackInfo.c)
            trackAdapter.`this$0`.H.dismiss()

        }

        else ->
        {
            val notificationData = first as NotificationItem
            val holder: RecyclerView.ViewHolder = second as NotificationAdapter.NotificationViewHolder
            // Either time may be null; it is passed to formatDateTime unchanged.
            val confirmRequestStartTime = third as Long?
            val confirmRequestEndTime = fourth as Long?
            val meeting = notificationData.meeting
            val isPasscode = meeting.isPasscodeProtected
            val meetingId = meeting.meetingId
            val link = meeting.link
            val title = meeting.title
            val document = meeting.document
            // docName is null when the meeting has no document.
            val docName: String? = document?.name

            // The passcode string takes seven format arguments and the plain one six, with the
            // passcode last. Each resource must match its argument count.
            val contentToShare: String = if (isPasscode) holder.itemView.context.getString(
                R.string.share_content_with_passcode,
                docName,
                title,
                DateTimeHelper.formatDateTime(confirmRequestStartTime),
                DateTimeHelper.formatDateTime(confirmRequestEndTime),
                link,
                meetingId,
                meeting.passcode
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
            AppUtils.copyToClipboard(context, contentToShare)

        }

    }
    }


}
