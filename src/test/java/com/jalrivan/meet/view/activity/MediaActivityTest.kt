/*
 * Checks how the media screen chooses its view from the media_data extra. A local path with an
 * uppercase image extension must show the image view. A remote document link must show the
 * container, which holds a MediaWebFragment given the same string as its media_data argument.
 */
package com.jalrivan.meet.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.jalrivan.meet.view.fragment.MediaWebFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 119: meeting media opens as an image, or (a document / web page) in the media web fragment. */
@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {
    /**
     * Each call builds a fresh activity through resume and then drains the main looper, so
     * fragment work queued during creation is finished before the caller reads views.
     */
    private fun open(media: String) = Robolectric.buildActivity(MediaActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java).putExtra("media_data", media)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun imagesShowInPlaceAndOtherMediaInTheWebFragment() {
        val image = open("/data/meet/logo.PNG")
        assertEquals(View.VISIBLE, image.mediaBinding.imageView.visibility)

        val document = open("https://media.example/agenda.pdf")
        assertEquals(View.VISIBLE, document.mediaBinding.container.visibility)
        val fragment = document.supportFragmentManager.findFragmentById(document.mediaBinding.container.id) as MediaWebFragment
        assertEquals("https://media.example/agenda.pdf", fragment.requireArguments().getString("media_data"))
    }
}
