/*
 * Builds the picture-in-picture parameters for the meeting activity, with one mic action and a 3:4
 * aspect ratio. Each mic action broadcasts a "mic_control" intent through an immutable
 * PendingIntent. Different request codes keep the two variants as separate PendingIntents.
 */
package app.meeting

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.util.Rational
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.MeetingActivity

internal class PictureInPictureHelper (private val activity: MeetingActivity) {

    private fun createMicAction(iconRes: Int, requestCode: Int): RemoteAction {
        val context: Context = activity
        return RemoteAction(
            Icon.createWithResource(context, iconRes),
            context.getString(R.string.mic),
            context.getString(R.string.mic),
            PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent("mic_control").putExtra("mic_control_type", 3),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * A false flag shows the mic-off icon with request code 1, while true or null shows the mic
     * icon with request code 2. The params are applied to the activity before they are returned.
     */
    fun buildPipParams(isShuttingDown: Boolean?) : PictureInPictureParams {
        val actions = listOf(
            if (isShuttingDown == false) {
                createMicAction(R.drawable.ic_meet_mic_off,1)
            } else {
                createMicAction(R.drawable.ic_meet_mic,2)
            }
        )

        val pipParams = PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(Rational(3,4))
            .build()
        activity.setPictureInPictureParams(pipParams)

        return pipParams
    }
}
