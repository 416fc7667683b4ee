package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.view.dialog.NotifiedDialog
import com.prinoria.LiveRoomServer
import com.prinoria.data.repository.impl.OnBoardingRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import javax.inject.Provider

/** Job 74: the room's offer to be notified when the round table starts. */
@RunWith(RobolectricTestRunner::class)
class NotifyMeDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    private val server = LiveRoomServer { request -> LiveRoomServer.joinReply(request) ?: """{"message":"ok","data":[],"status":200}""" }.installIn(app)

    @Before fun offLine() = OffLineCalls.install()

    @After fun onLine() = OffLineCalls.uninstall()

    /** Opens the room's notify-me offer and taps [button]. */
    private fun answer(button: Int): RoundTableActivity {
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).onBoardingProvider =
            Provider { OnBoardingRepositoryImpl(server.client) }
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.notifyMeDialog.show()
        activity.notifyMeDialog.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Job 74: "Notify me" asks the server to notify the user of this round table; its OK shows the "Notified" dialog. */
    @Test
    fun notifyMeSendsTheRequestAndShowsNotified() {
        answer(R.id.notify_me)
        val request = server.requests.single { it.url.encodedPath == "/notifications/notify-me" }
        assertEquals("Bearer acc-tok", request.headers["Authorization"])
        assertEquals("""{"rt_id":"rt-1"}""", server.body(request)!!.replace(Regex("\\s"), ""))
        val notified = ShadowDialog.getLatestDialog()
        assertTrue(notified is NotifiedDialog && notified.isShowing)
    }

    /**
     * Job 74: leaving (the room menu's Leave) a round table that hasn't started offers to be notified; the
     * request's success closes the offer and shows "Notified".
     */
    @Test
    fun leavingBeforeTheStartOffersToBeNotified() {
        val activity = answer(R.id.notify_me)
        val offer = activity.leaveDialog.value
        assertTrue(offer === activity.notifyMeDialog && !offer.isShowing)
        activity.roundTableData!!.isMeetingStarted = false
        activity.onMenuItemClick(activity.popupMenu.menu.findItem(R.id.leave_rt))
        assertTrue(activity.notifyMeDialog.isShowing)
    }

    /** Skipping the offer closes the room, without asking to be notified. */
    @Test
    fun skipClosesTheRoom() {
        val activity = answer(R.id.skip)
        assertTrue(activity.isFinishing)
        assertTrue(server.requests.none { it.url.encodedPath == "/notifications/notify-me" })
    }

    /** Job 74: when the notify-me request fails, the room says something went wrong (and closes on OK). */
    @Test
    fun failedNotifyMeSaysSomethingWentWrong() {
        server.reply = { LiveRoomServer.joinReply(it) ?: if (it.url.encodedPath == "/notifications/notify-me") "<html>502</html>" else "{}" }
        val activity = answer(R.id.notify_me)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.something_went_wrong), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
