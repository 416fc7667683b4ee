/*
 * Checks that VideoMainK3Activity opens, and that proceedRequest finishes it with RESULT_OK and
 * TYPE Gallery in the result intent. No camera is installed and no permission is granted before it
 * starts.
 */
package org.ixnoto.android.ui.camerax

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 62: the K3 CameraX recorder opens; leaving it for the gallery hands TYPE Gallery back (no camera here). */
@RunWith(RobolectricTestRunner::class)
class VideoMainK3ActivityTest {
    @Test
    fun recorderOpensAndGalleryChoiceIsReturned() {
        // A plain intent with no extras.
        val activity = Robolectric.buildActivity(VideoMainK3Activity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoMainK3Activity::class.java)).setup().get()

        // Called directly, not through a click.
        activity.proceedRequest()

        // -1 is the value of Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).resultCode)
        assertEquals("Gallery", shadowOf(activity).resultIntent.getStringExtra("TYPE"))
        // Finishing shows the activity hands control back rather than staying open.
        assertTrue(activity.isFinishing)
    }
}
