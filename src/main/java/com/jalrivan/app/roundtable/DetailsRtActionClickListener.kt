/*
 * Handles one click on the round-table details screen, with the branch fixed by mode. Mode 0 opens
 * the activity's docPath in WebviewActivityNew, but only while noDocFlag is false. Mode 1 asks the
 * activity to check permission and open the gallery for "intro". Any other mode toggles outro
 * playback.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import com.jalrivan.app.api.home.WebviewActivityNew

class DetailsRtActionClickListener(
    val activity: DetailsRTActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val defaultFlag = DetailsRTActivity.Helpers
                if (!activity.noDocFlag) {
                    val intent = Intent(activity.applicationContext, WebviewActivityNew::class.java)
                    intent.putExtra("url", activity.docPath)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val defaultFlag = DetailsRTActivity.Helpers
                activity.checkPermissionAndOpenGallery("intro")
            }

            else -> {
                val defaultFlag = DetailsRTActivity.Helpers
                if (activity.binding.layoutOutro.playerView.player != null) {
                    activity.binding.layoutOutro.playerView.player?.setPlayWhenReady(
                        !(activity.binding.layoutOutro.playerView.player?.isPlaying == true),
                    )
                }
                // The intro is paused whichever way the outro was just toggled, so the intro is
                // not left playing alongside it.
                if (activity.binding.layoutIntro.playerView.player?.isPlaying == true) {
                    activity.binding.layoutIntro.playerView.player?.setPlayWhenReady(false)
                }
            }
        }
    }
}
