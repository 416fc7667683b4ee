/*
 * Handles the media and formatting buttons of BuzzActivity's compose area, one behaviour per
 * action code. The media holder's tag carries the attached PostRequest. Codes 1 and 3 clear that
 * tag together with recordingPath to drop an attachment, while code 2 only logs the tag's media
 * type. Code 4 flattens the KnifeText editor to plain text, and the remaining codes toggle style 1
 * over the selection. Both of these update the activity's isRichText flag.
 */
package com.jalrivan.app.buzz

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.api.post.PostRequest
import log.Logger

class MediaEditClickListener(
    val activity: BuzzActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {


            0 -> {

                activity.attachGalleryMedia()

            }
            1 -> {

                val frameLayout = activity.findViewById<FrameLayout>(R.id.frml_media_holder)!!
                // Clearing the tag and recordingPath together leaves no recorded attachment behind
                // for the post.
                frameLayout.tag = null
                val relativeLayout =
                    activity.findViewById<RelativeLayout>(R.id.rell_recording)!!
                relativeLayout.visibility = View.GONE
                activity.recordingPath = null
                // performClick runs the stop button's own click listener, so a recording still in
                // progress is stopped the same way as by a user tap.
                activity.findViewById<Button>(R.id.btn_stop).performClick()
                activity.findViewById<ImageButton>(R.id.btn_voice)!!.isEnabled = true

                // The elapsed counter restarts at 0, so the next recording is timed from zero.
                activity.elapsedSeconds = 0

                activity.enableActionButtons()

                // Only a player that is playing is stopped. The player object itself stays
                // assigned to mediaPlayer.
                val stopPlaying = activity.mediaPlayer

                if ((stopPlaying != null) && stopPlaying.isPlaying) {

                    activity.mediaPlayer!!.stop()

                }

            }
            2 -> {

                val frameLayout = activity.findViewById<FrameLayout>(R.id.frml_media_holder)
                val mediaHolder = activity.findViewById<FrameLayout>(R.id.frml_media_holder)!!
                // The safe cast yields null when the tag is empty or holds something other than a
                // PostRequest, and in that case nothing is logged.
                val data = mediaHolder.tag as? PostRequest
                val it = data
                if (it != null) {

                    Logger.debug("onClickPost--> tag")
                    Logger.debug("onClickPost--> tag ${it.mediaType}")
                }

            }
            3 -> {

                val frameLayout = activity.findViewById<FrameLayout>(R.id.frml_media_holder)!!
                frameLayout.visibility = View.GONE

                val tagLayout = activity.findViewById<FrameLayout>(R.id.frml_media_holder)!!
                tagLayout.tag = null

                val relativeLayout = activity.findViewById<RelativeLayout>(R.id.rell_recording)!!
                relativeLayout.visibility = View.GONE

                activity.recordingPath = null

            }
            4 -> {


                val knifeText = activity.findViewById<KnifeText>(R.id.knife)
                if (knifeText != null) {

                    val text = knifeText.editableText.toString()
                    // Setting the text from its own plain string drops every span, so all
                    // formatting is removed while the characters stay the same.
                    knifeText.setText(text)
                    // The cursor is put back at the end, because setText resets the selection.
                    knifeText.setSelection(knifeText.editableText.length)

                }
                // isRichText is cleared even when the editor view is not found.
                activity.isRichText = false

            }
            else -> {

                val knifeText = activity.findViewById<KnifeText>(R.id.knife)!!

                val styleCheckText = activity.findViewById<KnifeText>(R.id.knife)!!
                val style = 1
                // If style 1 is already active at the selection it is removed, otherwise it is
                // applied, so repeated taps toggle it.
                if (!styleCheckText.isStyleActiveAtSelection(style)) {
                    knifeText.applyStyle(style, knifeText.selectionStart, knifeText.selectionEnd)
                } else {
                    knifeText.removeStyle(
                        style,
                        knifeText.selectionStart,
                        knifeText.selectionEnd
                    )
                }

                activity.isRichText = true
            }
        }
    }

}
