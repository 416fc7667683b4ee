package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.prinoria.LiveRoomServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 74: the room's offer to be notified when the round table starts. */
@RunWith(RobolectricTestRunner::class)
class NotifyMeDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before fun offLine() = OffLineCalls.install()

    @After fun onLine() = OffLineCalls.uninstall()

    /** Job 74: skipping the notify-me offer closes the room, without asking to be notified. */
    @Test
    fun skipClosesTheRoom() {
        LiveRoomServer { request -> LiveRoomServer.joinReply(request) ?: "{}" }.installIn(app)
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.notifyMeDialog.show()
        activity.notifyMeDialog.findViewById<View>(R.id.skip).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
