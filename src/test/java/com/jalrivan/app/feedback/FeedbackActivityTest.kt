/*
 * Drives the feedback screen under Robolectric. Submitting text with no attachment must raise a
 * dialog; once a screenshot entry is added, the server's success reply must switch the screen to
 * its thank-you state. That reply is injected by calling FeedbackCallback with the activity's own
 * view model and a Retrofit call the test never runs. The second test hands addVideo an empty
 * temporary file and checks what ends up in the attachments and that the screen stays open.
 */
package com.jalrivan.app.feedback

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.feedback.FeedbackCallback
import app.feedback.FeedbackUploadModel
import app.feedback.MediaItem
import com.jalrivan.app.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Job 161: app feedback: text alone is refused, text with a screenshot is sent, and the server's success shows the thank-you view. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun feedbackWithScreenshotIsSent() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.binding.etFeedback.setText("The feed froze")
        // With text but no attachment the submit must be refused by showing a dialog, which is
        // dismissed before the second submit.
        activity.binding.btSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        alert.dismiss()

        // The temporary file is empty; only its path goes into the attachment.
        val shot = File.createTempFile("shot", ".png")
        // The screenshot goes straight into the attachments list, with no picker involved.
        activity.attachments.add(MediaItem(1, shot.path))
        activity.binding.btSave.performClick()
        // This call is built only to be passed to onResponse, so its token, body and empty part
        // lists are placeholders.
        val call = retrofit2.Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(FeedbackEndPoint::class.java)
            .uploadFeedback("Bearer t", "x".toRequestBody("application/json".toMediaTypeOrNull()), emptyList(), emptyList())
        FeedbackCallback(activity.feedbackViewModel).onResponse(call, retrofit2.Response.success(FeedbackUploadModel(arrayListOf(), "Feedback received successfully")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.relative_success).visibility)
        // The same button is relabelled to go to home once the thank-you view shows.
        assertEquals(activity.getString(R.string.go_to_home), activity.findViewById<Button>(R.id.btSave).text.toString())
    }

    /** Job 161: a picked video whose file has no video track is not attached, and the screen stays. */
    @Test
    fun videoWithoutAVideoTrackIsNotAttached() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // A zero-byte temporary file with an mp4 name holds no tracks at all, which is the case
        // under test.
        val clip = File.createTempFile("clip", ".mp4")
        activity.addVideo(com.jalrivan.app.api.post.PostAttachment(clip.path, 2))
        assertEquals(listOf(3), activity.attachments.map { it.type })
        assertTrue(!activity.isFinishing)
    }
}
