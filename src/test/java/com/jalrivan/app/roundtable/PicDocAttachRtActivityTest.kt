/*
 * Robolectric tests for the round-table attachment screen opened with a draft whose r_type is
 * RECORDING_BASED. The first test clicks the recording placeholder, checks that GalleryActivity is
 * started with the REC_RT_UPLOAD message type, then feeds back a gallery result holding one
 * PostAttachment and checks where that path lands: in AppState.mediaPaths and as a file URI in the
 * player. The second test drives a real GalleryActivity over a tiny file whose shadow metadata
 * claims a four-hour duration, clicks the first video row and expects the three-hour toast. Both
 * tests replace AppState.roundtableJson first, so each starts from an empty shared draft.
 */
package com.jalrivan.app.roundtable

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import app.core.AppState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.GalleryActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Job 75: a recording-based round table's recording is picked from the gallery, kept for the upload and shown in the player. */
@RunWith(RobolectricTestRunner::class)
class PicDocAttachRtActivityTest {
    @Test
    fun recordingPickedFromTheGalleryIsKeptAndShown() {
        AppState.roundtableJson = JSONObject()
        val app = RuntimeEnvironment.getApplication()
        // The draft travels as a JSON string in the jobjsend extra; only its r_type is set here.
        val activity = Robolectric.buildActivity(PicDocAttachRtActivity::class.java,
            Intent(app, PicDocAttachRtActivity::class.java).putExtra("jobjsend", """{"r_type":"RECORDING_BASED"}""")).setup().get()
        // The placeholder is looked up inside the ll_upload_rec_Video include; the click is what
        // starts the gallery that the next lines read back from the shadow.
        activity.findViewById<View>(R.id.ll_upload_rec_Video).findViewById<View>(R.id.placeHolderContainer).performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals("REC_RT_UPLOAD", gallery.getStringExtra("EXTRA_MESSAGE_TYPE"))

        // The result code is 200 as written, and the data extra is a list holding one
        // PostAttachment, the shape in which the screen takes the gallery's choice.
        shadowOf(activity).receiveResult(gallery, 200,
            Intent().putParcelableArrayListExtra("data", arrayListOf(PostAttachment("/sdcard/Movies/talk.mp4", 2))))
        // The picked path is kept under the recVideoPathinRecordingUpload key of the shared
        // AppState.mediaPaths object.
        assertEquals("/sdcard/Movies/talk.mp4", AppState.mediaPaths.getString("recVideoPathinRecordingUpload"))
        val player = activity.findViewById<View>(R.id.ll_upload_rec_Video).findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertEquals("file:///sdcard/Movies/talk.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** Job 75: a recording over three hours is refused in the gallery, also when the media player can't open it. */
    @Test
    fun recordingOverThreeHoursIsRefused() {
        // RxJava's io scheduler is replaced with trampoline, so work scheduled on io runs on the
        // calling thread before the call returns; the finally block resets the plugins so later
        // tests get the usual schedulers back.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            AppState.roundtableJson = JSONObject()
            val app = RuntimeEnvironment.getApplication()
            // Granted up front, so a check for READ_MEDIA_VIDEO passes without a prompt.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
            val activity = Robolectric.buildActivity(PicDocAttachRtActivity::class.java,
                Intent(app, PicDocAttachRtActivity::class.java).putExtra("jobjsend", """{"r_type":"RECORDING_BASED"}""")).setup().get()
            activity.findViewById<View>(R.id.ll_upload_rec_Video).findViewById<View>(R.id.placeHolderContainer).performClick()
            // The file is 2048 zero bytes, not a playable video; its duration comes only from the
            // shadow metadata on the next line.
            val video = File(app.cacheDir, "long.mp4").apply { writeBytes(ByteArray(2048)) }
            // The registered duration is 4 * 3600 * 1000 = 14,400,000 ms, four hours, which is
            // above the three-hour limit named in the expected toast.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, "${4 * 3600 * 1000}")
            // The gallery is built from the intent the click started and is only created here, so
            // savedPosts can be set before start and resume run.
            val picker = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(activity).nextStartedActivity).create()
            JalrivanApplication.getInstance().savedPosts = arrayListOf(PostAttachment(video.absolutePath, 2))
            val gallery = picker.start().resume().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val videos = gallery.findViewById<RecyclerView>(R.id.recl_video_gallery)
            // The list is measured and laid out by hand at 1080 by 1920, so that
            // findViewHolderForAdapterPosition(0) finds a laid-out row to click.
            videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            videos.layout(0, 0, 1080, 1920)
            videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals(app.getString(R.string.recording_cannot_be_greater_than_3_hours), ShadowToast.getTextOfLatestToast())
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
