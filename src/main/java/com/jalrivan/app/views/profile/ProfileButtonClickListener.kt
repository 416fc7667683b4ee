/*
 * Turns a click on the profile screen into one of three actions, picked by the action code given
 * at construction: opening a chat with the user, showing the cover photo full screen, or following
 * the profile. Each branch reads the ProfileFragment's fields at the moment of the click.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.view.View
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.playAudioVideo.ShowImage
import com.jalrivan.app.roundtable.dialog.PreLoginDialog

class ProfileButtonClickListener(private val fragment: ProfileFragment, private val action: Int) :  View.OnClickListener {

    override fun onClick(v: View) {
        val action = action
        val view = fragment

        when(action) {
            0 -> {      // message btn click listener
                // Code 0 opens the message list in user mode, with pendingQuery as the uid.
                val intent = Intent(view.activity, BeldeTroMessageListActivity::class.java)
                intent.putExtra("type", "user")
                intent.putExtra("uid", view.pendingQuery)
                view.startActivity(intent)
            }
            1 -> {      // opens the image full screen
                // An empty URL makes the click a no-op. A set URL becomes the thumbnail of a
                // one-item list, which is shown from index 0.
                if (view.coverPhotoUrl.isNotEmpty()) {
                    val arrayList = ArrayList<VideoItem>()
                    val video = VideoItem()
                    video.setThumbnailURL(view.coverPhotoUrl)
                    arrayList.add(video)

                    val intent = ShowImage.createIntent(
                        view.context, "", "", "",
                        "HighLights", arrayList, 0
                    )
                    view.startActivity(intent)
                }
            }
            else -> {   // follow btn click listener
                // Every code other than 0 and 1 lands here. A new user gets the pre-login dialog
                // and no follow call, and userModel must be set or the !! throws.
                if (view.userModel!!.isNewUser) {
                    PreLoginDialog(view.requireActivity(), "UserFollow", false).show()
                    return
                }
                if (view.profileUsername != null) {
                    view.followUser(view.profileUsername!!, view.isViewPagerReady)
                }
            }
        }
    }
}
