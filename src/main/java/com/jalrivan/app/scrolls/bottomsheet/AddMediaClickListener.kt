/*
 * Handles three controls of the comment sheet, chosen by the clickId fixed at construction. Id 0
 * stops any playing voice note, hides the recording panel, and adds the recording at audioFilePath
 * to the attachment lists. It then shows the media list under a new adapter. Id 1 and every other
 * id hand an action object to the sheet's requestPermissionsThen.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.api.post.PostAttachment

class AddMediaClickListener(val sheetFragment:CommentBottomSheet2,val clickId:Int):View.OnClickListener
{
   override fun onClick(view: View?){
       var b = sheetFragment
       when (clickId) {
         0 -> {


                 if (b.mediaPlayer != null && b.mediaPlayer!!.isPlaying) {
                     b.mediaPlayer!!.stop()

                 }
                 b.binding.btnVoice.isEnabled = true
                 b.selectedPosition = 0
                 b.binding.rellRecording.visibility = View.GONE
                 // The recording becomes a kind-1 attachment in both mediaItems and
                 // selectedMedia.
                 val postAttachment = PostAttachment(b.audioFilePath, 1)
                 b.mediaItems.add(postAttachment);b.selectedMedia.add(postAttachment)
                 // A fresh adapter is built over the same mediaItems list instead of notifying the
                 // old one. It must be assigned before the hideAudioTrim call below, which goes
                 // through mediaAdapter!!.
                 b.mediaAdapter = MediaItemAdapter(
                     b.adapterTag,
                     b.mediaItems,
                     b.context,
                     b.activity,
                     true,
                     b
                 )
                 b.binding.viewersInteractionRv.visibility = View.VISIBLE
                 b.binding.viewersInteractionRv.adapter = b.mediaAdapter
                 b.mediaAdapter!!.hideAudioTrim()



        }
        1 -> b.requestPermissionsThen(GalleryAttachRequestAction(b))

        else ->
    b.requestPermissionsThen(PickVideoAction(b))


    }
}
}
