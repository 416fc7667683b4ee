/*
 * Routes a click on one of BuzzActivity's compose controls to an activity action, chosen by the
 * action code fixed at construction. Codes 0 and 3 open another screen and pass it the activity's
 * apiClient value. Codes 1 and 4 call straight into the activity. Code 2 pauses any playing
 * recording and then disables the action buttons. Any other code re-renders the post and hides the
 * reply view.
 */
package com.jalrivan.app.buzz

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.jalrivan.app.R
import com.jalrivan.app.home.webview.WebViewActivity
import log.Logger

class BuzzActionClickListener(
    val activity: BuzzActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            0 -> {

                val post = activity.apiClient

                val intent = Intent(activity, MentionUserActivity::class.java)
                intent.putExtra("post", post)
                // The result comes back to BuzzActivity's onActivityResult under request code 15,
                // so the handler there must check for the same number.
                activity.startActivityForResult(intent, 15)

            }
            1 -> {


                activity.attachDocument()

            }
            2 -> {

                val rRecordingMedia = activity.mediaPlayer

                // Only a player that is playing is paused, and the pause and play buttons are
                // swapped so that the next play tap resumes it.
                if ((rRecordingMedia != null) && rRecordingMedia.isPlaying) {


                    val pause = activity.mediaPlayer!!


                    pause.pause()

                    activity.findViewById<ImageButton>(R.id.btn_pause)!!.visibility = View.GONE
                    activity.findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.VISIBLE


                }


                // The action buttons are disabled whether or not anything was playing.
                activity.disableActionButtons()

            }
            3 -> {

                val post = activity.apiClient

                Logger.log("onClickWebDummy()-->")

                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("EXTRA_POST", post)
                }
                activity.startActivity(intent)


            }
            4 -> {


                activity.showPollForm()

            }
            else -> {

                // When apiClient is null nothing is re-rendered, but the reply view is still
                // hidden.
                activity.apiClient?.let {
                    activity.renderPost(it)
                }

                activity.findViewById<RelativeLayout>(R.id.viewpostreply)!!.visibility = View.GONE
            }
        }
    }

}
