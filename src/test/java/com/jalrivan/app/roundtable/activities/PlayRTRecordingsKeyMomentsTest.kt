package com.jalrivan.app.roundtable.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.model4.KeyMomentChapter
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.PrefsHelper
import com.prinoria.LiveRoomServer
import okhttp3.Request
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 69: the owner of a recording saves its key moments, and the saved key moment shows. */
@RunWith(RobolectricTestRunner::class)
class PlayRTRecordingsKeyMomentsTest {

    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    @Test
    fun savedKeyMomentsShow() {
        val app = RuntimeEnvironment.getApplication()
        LiveRoomServer { LiveRoomServer.joinReply(it) ?: "{}" }.installIn(app)
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"o1","name":"Olga","username":"olga","token":"acc-tok"}""").commit()
        PrefsHelper.putString("ACCESS_TOKEN", "acc-tok")
        val activity = Robolectric.buildActivity(PlayRTRecordings::class.java,
            Intent(app, PlayRTRecordings::class.java).putExtra("R_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val requests = mutableListOf<Request>()
        activity.roundTableEndPoint = OffLineCalls.answering(requests) {
            """{"data":[{"key_moment_id":"km-1","chapter":[{"start_time":"01:30","title":"Intro"}]}],"status":200}"""
        }.create(RoundTableEndPoint::class.java)

        // The chapter as the owner typed it into a key-moment row.
        activity.keyMoments.add(KeyMomentChapter(startTime = "01:30", title = "Intro"))
        activity.refreshDisplay()
        assertEquals(true, activity.findViewById<View>(R.id.btnSaveKeyMoments).isEnabled)
        activity.findViewById<View>(R.id.btnSaveKeyMoments).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("/round-table/v1/create-rt-key-moments/", requests.single().url.encodedPath)
        assertEquals("""{"rt_id":"rt-1","chapter":[{"start_time":"01:30","title":"Intro"}]}""",
            Buffer().also { requests.single().body!!.writeTo(it) }.readUtf8())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ccDisplayKeyMoments).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ccAddKeyMoment).visibility)
        assertEquals("01:30  Intro", activity.findViewById<TextView>(R.id.tvKeyMomentTitle).text.toString())
        assertEquals("km-1", activity.roundTable!!.keyMomentId)
    }
}
