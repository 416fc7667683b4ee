/*
 * Drives voice recording and playback in BuzzActivity, one behaviour per action code. Code 1 stops
 * the running MediaRecorder, releases it and clears the reference, then shows the play and done
 * controls if the stop succeeded. Code 2 creates a MediaPlayer for recordingPath on first use, or
 * resumes a paused one, and swaps play for pause. The action buttons are disabled while playing
 * and re-enabled when recording stops, playback completes or preparing fails. Code 0 attaches
 * gallery media, and codes above 3 show the poll form.
 */
package com.jalrivan.app.buzz

import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.jalrivan.app.R
import java.io.IOException

class VoiceRecordClickListener(
    val activity: BuzzActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            0 -> {

                activity.attachGalleryMedia()

            }
            1 -> {


                // The timer is cancelled and the buttons re-enabled even when no recorder exists.
                activity.recordingTimer.cancel()


                activity.enableActionButtons()

                val rRecordingMedia = activity.mediaRecorder

                if (rRecordingMedia != null) {

                    val stopButton = activity.findViewById<Button>(R.id.btn_stop)
                    // A visible stop button marks a recording as running; otherwise the recorder
                    // is left untouched.
                    if (activity.findViewById<Button>(R.id.btn_stop)!!.visibility == View.VISIBLE) {
                        var stopped = true
                        try {
                            // MediaRecorder.stop throws a RuntimeException when no valid data was
                            // captured, for example when stopped right after starting. That
                            // exception is caught and only clears stopped.
                            activity.mediaRecorder!!.stop()
                        } catch (e: Exception) {
                            stopped = false
                        }


                        // The recorder is released and its reference cleared even when stop
                        // failed.
                        activity.mediaRecorder!!.release()
                        activity.mediaRecorder = null

                        activity.findViewById<Button>(R.id.btn_stop)!!.visibility = View.GONE
                        // The play and done controls appear only for a recording that stopped
                        // cleanly.
                        if (stopped) {
                            activity.findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.VISIBLE
                            activity.findViewById<Button>(R.id.btn_done)!!.visibility = View.VISIBLE
                        }

                        activity.elapsedSeconds = 0

                    }
                }


            }
            2 -> {

                activity.disableActionButtons()


                try {


                    val prepareMediaPlayer = activity.mediaPlayer

                    // A null player means nothing has been prepared yet, so a new one is built for
                    // recordingPath. A non-null player that is not playing is resumed instead.
                    if (prepareMediaPlayer == null) {

                        activity.mediaPlayer = MediaPlayer()

                        activity.mediaPlayer!!.setDataSource(activity.recordingPath)

                        // setDataSource and prepare are synchronous and can throw IOException,
                        // which is handled by the catch below.
                        activity.mediaPlayer!!.prepare()

                        activity.mediaPlayer!!.setOnCompletionListener {
                            // Playback ended: play comes back and the attach buttons work again.
                            activity.findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.VISIBLE
                            activity.findViewById<ImageButton>(R.id.btn_pause)!!.visibility = View.GONE
                            activity.enableActionButtons()
                        }

                        activity.findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.GONE
                        activity.findViewById<ImageButton>(R.id.btn_pause)!!.visibility = View.VISIBLE

                    } else if (!prepareMediaPlayer.isPlaying) {


                        activity.mediaPlayer!!.start()


                        activity.findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.GONE
                        activity.findViewById<ImageButton>(R.id.btn_pause)!!.visibility = View.VISIBLE


                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // The player is released and cleared so that the next tap builds a new one,
                    // and the buttons disabled above are enabled again. The return skips the start
                    // call below.
                    activity.mediaPlayer?.release()
                    activity.mediaPlayer = null
                    activity.enableActionButtons()
                    return
                }

                // Reached only after a successful prepare or a resume, so mediaPlayer is
                // non-null here.
                activity.mediaPlayer!!.start()
            }
            3 -> {

                throw NullPointerException()

            }
            else -> {

                activity.showPollForm()

            }
        }
    }

}
