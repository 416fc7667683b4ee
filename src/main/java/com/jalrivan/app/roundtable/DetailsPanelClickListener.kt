/*
 * Routes clicks on the details screen's panel controls by option. Option 0 opens the moderator
 * panel screen, 1 opens the gallery for the intro, and any other value starts the recording
 * player.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View

class DetailsPanelClickListener(private val activity: DetailsRTActivity, option: Int) : View.OnClickListener {
    private val option: Int

    init {
        this.option = option
    }

    override fun onClick(v: View) {
        when (option) {
            0 -> {
                val intent = Intent(activity, ModerPanelRTActivity::class.java)
                // The same edit JSON string goes under both keys, while the API call extra is
                // added only when non-empty.
                intent.putExtra("jsoneditobj", activity.editJson.toString())
                intent.putExtra("jobjsend", activity.editJson.toString())
                if (activity.editApiCall.isNotEmpty()) {
                    intent.putExtra("editApicall", activity.editApiCall)
                }
                intent.putExtra("redirectconfirm", "redirectconfirm")
                activity.startActivity(intent)
            }
            1 -> {
                activity.checkPermissionAndOpenGallery("intro")
            }
            else -> {
                // While no player exists, the null check makes this click do nothing.
                activity.recordingPlayer?.playWhenReady = true
            }
        }
    }
}
