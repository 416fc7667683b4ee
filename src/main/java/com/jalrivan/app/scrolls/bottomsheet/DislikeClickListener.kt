/*
 * Handles three sheet controls by clickId. Id 0 discards the voice note: it hides the recording
 * panel, clears audioFilePath, triggers the stop button, zeroes recordSeconds, re-enables buttons
 * and stops playback. Id 1 logs an analytics event and sends new users to a pre-login dialog. For
 * a loaded post whose self field is 0, it disables like, dislike and reply, then reports action
 * 203 to callbackListener. Other ids request media permissions with a camera action.
 */
package com.jalrivan.app.scrolls.bottomsheet

import app.dispatch2.AnalyticsTracker
import android.view.View
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import org.greenrobot.eventbus.EventBus

class DislikeClickListener(val sheetFragment:CommentBottomSheet,val clickId:Int):View.OnClickListener
{
    override fun onClick(view: View?){
       var b = sheetFragment
          when (clickId) {
         0 -> {
            b.binding.rellRecording.setVisibility(View.GONE)
             b.audioFilePath = null
             b.binding.btnStop.performClick()
             b.binding.btnVoice.isEnabled = true
             b.recordSeconds = 0
             b.enableButtons()

             if (b.mediaPlayer != null && b.mediaPlayer!!.isPlaying) {
                b.mediaPlayer!!.stop()

            }

        }
        1 -> {
            AnalyticsTracker.track("Stop Media", EventBus.getDefault())
            if (b.currentUser != null && b.currentUser!!.newUser) {
                PreLoginDialog(b.requireContext(), "DisLike", false).show()
                return
            }
            var entity =
                b.commentPost
            if (entity != null && entity.self != null && entity.self == 0) {


                b.binding.likeButton.isEnabled = false
                b.binding.dislikeButton.isEnabled = false
                b.binding.replyButton.isEnabled = false

                b.callbackListener?.onItemAction(
                        b.commentPosition,
                        203,
                        b.commentPost
                    )
            }

        }
        else -> b.withMediaPermissions(CameraAction(b))
    }
    }
}
