/*
 * Builds picture-in-picture parameters for the round table activity, applies them to it and
 * returns them. Each mic or camera control is a RemoteAction whose PendingIntent broadcasts a
 * pip_control intent. That intent carries a control_type extra of 5 for mic and 6 for camera. Each
 * icon shows the current on or off state. The companion holds flags shared across the process.
 */
package app.roundtable

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.graphics.drawable.Icon
import android.util.Rational
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity

class PictureInPictureHelper(val activity: RoundTableActivity) {

    fun buildPipParams(micEnabled: Boolean?, cameraEnabled: Boolean?): PictureInPictureParams {
        val isMicEnabled = micEnabled ?: false
        val isCameraEnabled = cameraEnabled ?: false


        // Camera controls appear only when both flags are non-null, and a null micEnabled gives no
        // actions even if cameraEnabled is set. For example, (true, null) gives just the mic-on
        // action with request code 2.
        val actions = when {
            micEnabled != null && cameraEnabled != null -> listOf(
                if (isMicEnabled != true) buildRemoteAction(
                    R.drawable.ic_mic_off_green,
                    R.string.mic,
                    1,
                    controlType = 5
                ) else buildRemoteAction(
                    R.drawable.ic_mic_on_green,
                    R.string.mic,
                    2,
                    5
                ),
                if (!isCameraEnabled) buildRemoteAction(
                    R.drawable.ic_video_off_green,
                    R.string.camera,
                    3,
                    controlType = 6
                ) else buildRemoteAction(
                    R.drawable.ic_video_on_green,
                    R.string.camera,
                    4,
                    6
                )
            )

            micEnabled != null -> listOf(
                if (isMicEnabled != true) buildRemoteAction(
                    R.drawable.ic_mic_off_green,
                    R.string.mic,
                    1,
                    controlType = 5
                ) else buildRemoteAction(
                    R.drawable.ic_mic_on_green,
                    R.string.mic,
                    2,
                    5
                )
            )

            else -> emptyList()
        }

        // A 3:4 ratio gives a portrait window.
        val params = PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(Rational(3, 4))
            .build()

        activity.setPictureInPictureParams(params)
        return params
    }

    // The title string is used for both the title and the content description
    fun buildRemoteAction(
        iconResId: Int,
        titleResId: Int,
        requestCode: Int,
        controlType: Int
    ): RemoteAction {
        val intent = Intent("pip_control").putExtra("control_type", controlType)
        // Android ignores extras when matching PendingIntents, so each action passes its own
        // request code, 1 to 4. Otherwise an action could get back another action's intent with
        // the wrong control_type.
        val pendingIntent = PendingIntent.getBroadcast(
            activity,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return RemoteAction(
            Icon.createWithResource(activity, iconResId),
            activity.getString(titleResId),
            activity.getString(titleResId),
            pendingIntent
        )
    }

    companion object {
        /**
         * Companion fields are shared by every instance. buildPipParams does not read them and
         * takes its flags as arguments instead.
         */
        var micEnabled = false
        /** Set while a shared screen is playing, so the room may go to picture-in-picture. */
        var enabled = false
        var cameraEnabled = false
    }
}
