/*
 * Handles three sheet controls by clickId. Id 0 pauses playing audio, swaps the pause button for
 * play, and disables attach buttons even when nothing was playing. Other ids run attach requests
 * through requestPermissionsThen.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View

class PauseClickListener(val sheetFragment:CommentBottomSheet2,val clickId:Int):View.OnClickListener
{
  override fun onClick(view: View?){
      var b = sheetFragment
      when (clickId) {
        0 -> {

            if (b.mediaPlayer != null){
            if (b.mediaPlayer!!.isPlaying) {
                b.mediaPlayer!!.pause()

                b.binding.btnPause.setVisibility(View.GONE)
                b.binding.btnPlay.setVisibility(View.VISIBLE)
            }
            }
            b.disableAttachButtons()
        }
        1 -> b.requestPermissionsThen { b.requestDocumentAttach(b) }
        else ->b.requestPermissionsThen(CameraCaptureRequestAction(b))

    }

}
}
