package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import app.core.AppState
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.GalleryActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 75: a recording-based round table's recording is picked from the gallery, kept for the upload and shown in the player. */
@RunWith(RobolectricTestRunner::class)
class PicDocAttachRtActivityTest {
    @Test
    fun recordingPickedFromTheGalleryIsKeptAndShown() {
        AppState.roundtableJson = JSONObject()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PicDocAttachRtActivity::class.java,
            Intent(app, PicDocAttachRtActivity::class.java).putExtra("jobjsend", """{"r_type":"RECORDING_BASED"}""")).setup().get()
        activity.findViewById<View>(R.id.ll_upload_rec_Video).findViewById<View>(R.id.placeHolderContainer).performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals("REC_RT_UPLOAD", gallery.getStringExtra("EXTRA_MESSAGE_TYPE"))

        shadowOf(activity).receiveResult(gallery, 200,
            Intent().putParcelableArrayListExtra("data", arrayListOf(PostAttachment("/sdcard/Movies/talk.mp4", 2))))
        assertEquals("/sdcard/Movies/talk.mp4", AppState.mediaPaths.getString("recVideoPathinRecordingUpload"))
        val player = activity.findViewById<View>(R.id.ll_upload_rec_Video).findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertEquals("file:///sdcard/Movies/talk.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
