/*
 * Tests the showcase media screens: AddMediaActivity's gallery button with permissions granted,
 * its Add button uploading picked media through OffLineCalls, AddHighlightMediaActivity taking a
 * compressed photo through CallbackDispatcher, and the caption's mention popup. Each test stores a
 * UserAccount under KEY_USER_MODEL before building the activity. The upload test installs
 * OffLineCalls and uninstalls it in finally, so the canned network does not carry over into later
 * tests.
 */
package com.jalrivan.app.showcase

import android.Manifest
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 149: add showcase media: with media permissions the gallery opens for up to four items; Add uploads them. */
@RunWith(RobolectricTestRunner::class)
class AddMediaActivityTest {
    @Test
    fun galleryButtonOpensTheGallery() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1" })
        // Both permissions are granted before launch, so the gallery button's click is expected to
        // start the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(AddMediaActivity::class.java).setup().get()

        activity.binding.galleryButton.performClick()
        val next = shadowOf(activity).nextStartedActivityForResult
        // Only the simple class name is compared.
        assertEquals("GalleryActivity", next.intent.component!!.className.substringAfterLast('.'))
        // The request code is the activity's own REQUEST_GALLERY constant.
        assertEquals(activity.REQUEST_GALLERY, next.requestCode)
    }

    /** Add uploads the picked media to the showcase. */
    @Test @org.robolectric.annotation.Config(shadows = [com.jalrivan.app.roundtable.OffLineCalls.Sent::class])
    fun addUploadsThePickedMedia() {
        com.jalrivan.app.roundtable.OffLineCalls.install()
        try {
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1" })
            val activity = Robolectric.buildActivity(AddMediaActivity::class.java).setup().get()
            // A three-byte temp file is enough for the upload path; the test never checks its
            // content.
            val photo = java.io.File.createTempFile("stage", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            // Adding to galleryModels directly skips the gallery picker.
            activity.galleryModels.add(com.jalrivan.app.api.post.PostAttachment(photo.path, 1))

            activity.binding.submitButton.performClick()
            // After the click the submit button is disabled.
            assertEquals(false, activity.binding.submitButton.isEnabled)
            // The last recorded request goes to the showcase upload path.
            assertEquals("/user/v2/org/showcase", com.jalrivan.app.roundtable.OffLineCalls.sent.last().url.encodedPath)
        } finally {
            com.jalrivan.app.roundtable.OffLineCalls.uninstall()
        }
    }

    /** Highlight media: a photo the screen has compressed joins the media the highlight's save uploads. */
    @Test
    fun compressedPhotoJoinsTheHighlightsMedia() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1" })
        val activity = Robolectric.buildActivity(AddHighlightMediaActivity::class.java).setup().get()
        val photo = java.io.File.createTempFile("shot", ".jpg")
        // Calling accept stands in for the compressor handing back its output file.
        app.dispatch2.CallbackDispatcher(activity, 0).accept(photo)
        assertEquals(listOf(photo.path), activity.galleryModels.map { it.filePath })
    }

    /** A mention picked from the list completes the caption's last word and keeps the words before it. */
    @Test
    fun pickedMentionKeepsTheCaption() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "org1" })
        val activity = Robolectric.buildActivity(AddMediaActivity::class.java).setup().get()
        activity.binding.captionEditText.setText("Great day with @joh")
        val john = com.google.gson.Gson().fromJson("{\"username\":\"john\"}", com.jalrivan.app.api.search.SearchUser::class.java)
        // showUsers gets the partial token "@joh" and one matching user, which fills mentionPopup.
        activity.showUsers("@joh", mutableListOf(john))
        activity.mentionPopup!!.performItemClick(0)
        // Only the last word is replaced, by "@john" plus a trailing space, so typing can go on.
        assertEquals("Great day with @john ", activity.binding.captionEditText.text.toString())
    }
}
