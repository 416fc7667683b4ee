/*
 * Exercises the end-round-table confirmation sheet in two settings. The first test opens
 * RoundTableActivity against LiveRoomServer, taps the end menu item and answers the sheet,
 * checking for a DELETE request and for the activity finishing. The second test shows the sheet
 * alone on a bare AppCompatActivity and then recreates that activity. answerEndSheet is the shared
 * step, and it expects exactly one ConfirmationSheet each time, so the "No" sheet must be gone
 * before "Yes" opens a new one.
 */
package com.jalrivan.app.roundtable.view.dialog

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.social.ExitType
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 89: end a round table from the room's menu: "No" keeps it running, "Yes" ends it (DELETE) and leaves the room. */
@RunWith(RobolectricTestRunner::class)
class ConfirmationSheetTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each request gets LiveRoomServer.joinReply, or "{}" when that returns null; requests made
     * while the room joins are recorded too.
     */
    private val server = LiveRoomServer { LiveRoomServer.joinReply(it) ?: "{}" }.installIn(app)

    /**
     * Calls the activity's menu handler directly with the end item instead of tapping a shown
     * popup; the main looper is idled after each step so the sheet's fragment transaction has run.
     */
    private fun answerEndSheet(activity: RoundTableActivity, button: Int) {
        activity.onMenuItemClick(activity.popupMenu.menu.findItem(R.id.end_rt))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if an earlier sheet is still attached or none was shown.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationSheet>().single()
        assertEquals(activity.getString(R.string.end_roundtable), sheet.requireView().findViewById<android.widget.TextView>(R.id.title).text.toString())
        sheet.requireView().findViewById<android.view.View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun noKeepsTheRoundTableYesEndsIt() {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Olga","username":"olga","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the requests recorded while joining, so the checks below see only what the sheet's
        // answers send.
        server.requests.clear()

        answerEndSheet(activity, R.id.no)
        assertFalse(activity.isFinishing)
        // "No" must send no DELETE at all and leave the activity running.
        assertTrue(server.requests.none { it.method.value == "DELETE" })

        answerEndSheet(activity, R.id.yes)
        // Exactly one DELETE, for the id passed as R_ID.
        assertEquals(listOf("DELETE /v1/roundtable/rt-1"), server.paths().filter { it.startsWith("DELETE") })
        assertTrue(activity.isFinishing)
    }

    /** Job 89: turning the phone while the end sheet is shown recreates the screen; the sheet, whose callback is gone, closes. */
    @Test
    fun sheetClosesWhenTheScreenIsRecreated() {
        // A plain AppCompatActivity needs no server or logged-in user; the callback is a no-op.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ConfirmationSheet(ExitType.END, "End round table?", "Everyone will leave", { _, _ -> }).show(controller.get().supportFragmentManager, "end")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // A null lookup after recreate means the restored sheet removed itself.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("end"))
    }
}
