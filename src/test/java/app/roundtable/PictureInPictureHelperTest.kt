/*
 * Builds the real room activity under Robolectric, then asks `PictureInPictureHelper` for
 * picture-in-picture params and inspects them. The params are expected to use a 3:4 aspect ratio
 * and one remote action per control. Each action wraps a `PendingIntent` whose saved intent
 * carries the action "pip_control" and an int "control_type" extra. A null mic or camera state
 * changes how many actions are built.
 */
package app.roundtable

import android.content.Intent
import android.os.Looper
import android.util.Rational
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 100: picture-in-picture of the room: a portrait window with mic and camera controls that report back to the room. */
@RunWith(RobolectricTestRunner::class)
class PictureInPictureHelperTest {

    @Test
    fun pipWindowOffersTheMicAndCameraStateAsControls() {
        val app = RuntimeEnvironment.getApplication()
        val room = Robolectric.buildActivity(RoundTableActivity::class.java, Intent(app, RoundTableActivity::class.java)).setup().get()
        // Drains work posted to the main thread so the activity finishes setting up before the
        // helper reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val helper = PictureInPictureHelper(room)

        val params = helper.buildPipParams(micEnabled = true, cameraEnabled = false)
        assertEquals(Rational(3, 4), params.aspectRatio)
        // `shadowOf` on each `PendingIntent` exposes the intent it wraps, so its action and extras
        // can be checked.
        val controls = params.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(listOf("pip_control", "pip_control"), controls.map { it.action })
        // The first action is the mic one, as the title check below confirms. 0 is only the value
        // `getIntExtra` returns if the extra were missing.
        assertEquals(listOf(5, 6), controls.map { it.getIntExtra("control_type", 0) })
        assertEquals(room.getString(com.jalrivan.app.R.string.mic), params.actions[0].title)

        // A false mic state still yields a mic control, while a null camera state yields none, so
        // one action.
        assertEquals(1, helper.buildPipParams(micEnabled = false, cameraEnabled = null).actions.size)
        // Expected zero: with a null mic state even the camera control is absent, although the
        // camera state is true.
        assertEquals(0, helper.buildPipParams(micEnabled = null, cameraEnabled = true).actions.size)
    }
}
