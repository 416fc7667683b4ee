/*
 * Runs a deferred action described by four untyped arguments and a type code; for TYPE_CLICK it
 * opens RoundTableActivity from the given AwesomeRTActivity, passing the round-table id and data.
 */
package inapp2

import android.content.Intent
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import app.roundtable.PictureInPictureHelper
import app.storage.AnonymousJoinRtEntity
import app.model4.Roundtable
import java.io.Serializable

class InAppTask(
    val argument1: Any?,
    val argument2: Any?,
    val argument3: Any?,
    val argument4: Any?,
    val taskType: Int
) : Runnable {
    override fun run() {
        // Any taskType other than 0 or 1 does nothing.
        when (taskType) {
            TYPE_CLICK -> {
                // Callers must pass the activity, the id, an optional round table and an optional
                // anonymous-join entity in that order, or these casts throw.
                val activityPortrait = argument1 as AwesomeRTActivity
                val rtId = argument2 as String
                val round_table = argument3 as Roundtable?
                val anonymousJoinRTEntity = argument4 as AnonymousJoinRtEntity?
                val rtIntent = Intent(activityPortrait, RoundTableActivity::class.java)
                rtIntent.putExtra("R_ID", rtId)
                rtIntent.putExtra("RT_DATA", round_table)
                val user = activityPortrait.us
                // For new users TimeLeft comes from the entity and is 10 when the entity or its
                // timeLeft is null.
                if (user?.isNewUser!!) {
                    rtIntent.putExtra(
                        "TimeLeft",
                        (anonymousJoinRTEntity?.timeLeft ?: 10) as Serializable
                    )
                }
                // With the camera enabled the activity is started directly; otherwise it goes
                // through resultLauncher so its result returns to the calling activity.
                if (PictureInPictureHelper.cameraEnabled) {
                    activityPortrait.startActivity(rtIntent)
                } else {
                    activityPortrait.resultLauncher.launch(rtIntent)
                }
            }
        }
    }

    /**
     * TYPE_DISPATCH is 0 and TYPE_CLICK is 1.
     */
    companion object {
        const val TYPE_CLICK = 1

        const val TYPE_DISPATCH = 0
    }
}
