package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Looper
import android.view.View
import com.jalrivan.app.R
import okhttp3.MultipartBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 81: create: the uploads step (logos, intro/outro) opens on the draft and continues with it to the review. */
@RunWith(RobolectricTestRunner::class)
class UploadMediaRTActivityTest {
    @Before fun offLine() = OffLineCalls.install()

    @After
    fun online() {
        OffLineCalls.uninstall()
        app.util5.AppUtils.dismissDialog()
    }

    private fun open(): UploadMediaRTActivity {
        val draft = JSONObject().put("roundtable_id", "rt9").put("name", "Budget talk")
        return Robolectric.buildActivity(UploadMediaRTActivity::class.java, Intent().putExtra("jobjsend", draft.toString())).setup().get()
    }

    @Test
    fun continueCarriesTheDraftOn() {
        val activity = open()
        // Each logo slot and video slot is its own view with its own controls.
        val logo1 = activity.findViewById<View>(R.id.includeLogo1)
        val logo2 = activity.findViewById<View>(R.id.includeLogo2)
        assertEquals(true, logo1.findViewById<View>(R.id.ivDelete) !== logo2.findViewById<View>(R.id.ivDelete))

        // With nothing chosen there is nothing to upload: Continue opens the review at once.
        activity.findViewById<View>(R.id.btnContinue).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsRTActivity::class.java.name, next.component!!.className)
        val sent = JSONObject(next.getStringExtra("jobjsend")!!)
        assertEquals(listOf("rt9", "Budget talk"), listOf(sent.getString("roundtable_id"), sent.getString("name")))
    }

    /** Job 81: a chosen logo is uploaded for the round table on Continue; the review opens, and the loader closes, once the server has it. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun continueUploadsTheChosenLogo() {
        OffLineCalls.replies = { """{"status":200,"status_code":200}""" }
        val activity = open()
        val logo = java.io.File(activity.cacheDir, "logo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.showLogo(logo.path)

        activity.findViewById<View>(R.id.btnContinue).performClick()
        val upload = OffLineCalls.sent.single()
        assertEquals(true, upload.url.encodedPath.endsWith("round-table/upload/media"))
        val parts = (upload.body as MultipartBody).parts.map { it.headers!!["Content-Disposition"]!! }
        assertEquals(true, parts.any { "name=\"brand_logo\"; filename=\"logo.png\"" in it })
        assertEquals(true, parts.any { "name=\"roundtable_id\"" in it })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(true, app.util5.AppUtils.progressDialog?.isShowing)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DetailsRTActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The upload's loader closed with the reply: back from the review, the screen takes touches again.
        assertEquals(null, app.util5.AppUtils.progressDialog)
    }

    /** Job 81: removing a logo the round table already has asks the server; once it confirms, the loader closes and the slot empties. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun removingASavedLogoClosesTheLoader() {
        OffLineCalls.replies = { """{"status":200,"message":"Removed"}""" }
        app.core.AppState.roundtableJson = JSONObject().put("brand", "https://cdn.example/logo.png")
        val activity = open()
        activity.findViewById<View>(R.id.includeLogo1).findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(true, OffLineCalls.sent.any { it.url.encodedPath.endsWith("media-delete/rt9") })
        assertEquals(true, app.util5.AppUtils.progressDialog?.isShowing)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, app.core.AppState.roundtableJson.has("brand"))
        assertEquals(null, app.util5.AppUtils.progressDialog)
    }

    /** Job 81: the logo picker's camera opens the app's camera, whose photo (the result's data) becomes the logo. */
    @Test
    fun cameraPhotoBecomesTheLogo() {
        val activity = open()
        activity.showPickerSheet("brand")
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.pic_Capture).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(org.ixnoto.android.ui.camerax.CameraMainActivity::class.java.name, camera.component?.className)
        val photo = java.io.File(activity.cacheDir, "shot.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)).putExtra("TYPE", "IMAGE"))
        assertEquals(true, activity.logoUrls.containsKey("brand"))
    }
}
