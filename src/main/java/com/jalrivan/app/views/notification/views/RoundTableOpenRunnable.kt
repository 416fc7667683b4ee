package com.jalrivan.app.views.notification.views

import android.content.Intent
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import app.model4.Roundtable4
import app.roundtable.PictureInPictureHelper
import app.storage.AnonymousJoinRtEntity
import java.io.Serializable

/**
 * Runs after a successful join: marks the row accepted first, then opens RoundTableActivity.
 */
class RoundTableOpenRunnable(
    private val fragment: RoundTableNotificationsFragment,
    private val position: Int, private val rtId: String, private val rtData: Roundtable4, private val rtInfo: AnonymousJoinRtEntity?
) : Runnable {
    override fun run() {
        fragment.getAdapter().respondToInvite(position, "accept")
        val conferenceIntent = Intent(fragment.activity, RoundTableActivity::class.java)
        conferenceIntent.putExtra("R_ID", rtId)
        conferenceIntent.putExtra("RT_DATA", rtData)
        if (fragment.getUserModel().newUser) {
            // The stored time left is a Float; with no stored join this is the Float 10f, and the
            // cast selects the Serializable putExtra overload.
            conferenceIntent.putExtra("TimeLeft", (rtInfo?.timeLeft ?: 10f) as Serializable)
        }
        // Request code 1 is used only when the camera flag is off.
        if (PictureInPictureHelper.cameraEnabled) {
            fragment.startActivity(conferenceIntent)
        } else {
            fragment.startActivityForResult(conferenceIntent, 1)
        }
    }

}
