package com.jalrivan.app.roundtable

import android.content.Intent
import app.core.AppState
import com.jalrivan.app.utils.PrefsHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import android.view.View
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 82: review a round table before confirming: the draft from the create steps is shown. */
@RunWith(RobolectricTestRunner::class)
class DetailsRTActivityTest {
    @org.junit.Before fun offLine() = OffLineCalls.install()
    @org.junit.After fun online() = OffLineCalls.uninstall()

    private fun review(): DetailsRTActivity {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        PrefsHelper.putString("RT_CATEGORIES", "[\"Tech\",\"Art\"]")
        val draft = JSONObject("{\"name\":\"Budget talk\",\"r_type\":\"video_streaming\",\"date\":\"12/20/2026\"," +
            "\"start_time\":\"2026-12-20T10:00:00 +0000\",\"end_time\":\"2026-12-20T10:30:00 +0000\",\"duration\":\"0:30\"," +
            "\"visibility\":\"public\",\"host\":\"me\",\"hostName\":\"Me\",\"hostID\":\"me1\",\"bio\":\"I host\",\"speakers\":[]," +
            "\"category\":[\"Tech\"],\"tags\":[\"kotlin\"],\"description\":\"Where the money goes\",\"roundtable_id\":\"rt9\"}")
        AppState.roundtableJson = draft
        return Robolectric.buildActivity(DetailsRTActivity::class.java, Intent().putExtra("jobjsend", draft.toString())).setup().get()
    }

    @Test
    fun reviewShowsTheDraft() {
        val activity = review()
        assertEquals("Budget talk", activity.binding.tvRtName.text.toString())
        assertEquals(activity.getString(com.jalrivan.app.R.string.publictxt), activity.binding.tvVisibility.text.toString())
        assertEquals("00hr:30m", activity.binding.tvDuration.text.toString())
    }

    /** Job 82: when the server refuses to confirm the round table, its reason is shown and the review stays open. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun refusedConfirmShowsTheServersReason() {
        OffLineCalls.replies = { """{"status":400,"message":"Start time has already passed"}""" }
        val activity = review()
        activity.binding.btnProceed.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("/round-table/v2/confirm-roundtable/", OffLineCalls.sent.single().url.encodedPath)
        assertEquals("Start time has already passed", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.progressLayout.loader.visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Job 82: a round-table picture the server refuses (status 256) tells the file rule and takes the loader away. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun refusedPictureUploadHidesTheLoader() {
        OffLineCalls.replies = { """{"status":256}""" }
        val activity = review()
        val text = "text/plain".toMediaType()
        activity.uploadDocument("RT_PROFILE_PIC".toRequestBody(text), "cover.png".toRequestBody(text), true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(com.jalrivan.app.R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb),
            ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.progressLayout.loader.visibility)
    }

    /** Job 82 under the Tamil locale: the review binds the screen's own layout and shows the draft. */
    @Test @Config(qualifiers = "ta")
    fun reviewShowsTheDraftUnderTamil() {
        assertEquals("Budget talk", review().binding.tvRtName.text.toString())
    }

    /** Job 82: the picture's and the logos' camera option opens the app's camera, whose answer (the photo as the result's data) the screen reads. */
    @Test
    fun cameraOptionsOpenTheAppsCamera() {
        val activity = review()
        val camera = org.ixnoto.android.ui.camerax.CameraMainActivity::class.java.name
        activity.binding.icCameraEdit.performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(com.jalrivan.app.R.id.pic_Capture).performClick()
        assertEquals(camera, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        activity.showPicPickerSheet("brand")
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(com.jalrivan.app.R.id.pic_Capture).performClick()
        assertEquals(camera, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
    }
}
