/*
 * Action 0 hides the recording's play button and starts playback. Any other action opens the user
 * actions for the activity's user handle, or a pre-login dialog for new users.
 */
package com.jalrivan.app.roundtable.activities

import android.view.View
import android.widget.ImageView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.dialog.PreLoginDialog

class PlayButtonClickListener(private val activity: PlayRTRecordings, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.findViewById<ImageView>(R.id.playBtnRecording)!!.visibility = View.GONE
                // The player is nullable; without one, only the button is hidden.
                activity.player?.setPlayWhenReady(true)
            }
            else -> {
                // A logged-in user object is required here; accounts flagged newUser get the
                // PreLoginDialog instead of the actions.
                if (activity.getLoggedInUser()!!.newUser) {
                    PreLoginDialog(activity, "AvailableForRegUser", false).show()
                } else {
                    activity.showUserActions(
                        activity.userHandle,
                        0,
                        "",
                        null)
                }
            }
        }
    }
}
