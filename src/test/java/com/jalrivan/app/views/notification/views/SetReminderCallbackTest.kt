/*
 * Runs the set-reminder flow for an upcoming round table on Robolectric. The test signs in through
 * stored preferences, opens the notifications screen on its round-table tab and feeds one upcoming
 * row through NotificationCallback. It then taps the row's thumbnail to raise the ask dialog,
 * presses Yes, and hands SetReminderCallback a success reply built by hand. OffLineCalls is
 * installed around each test, so the Yes click sends nothing real and the reply is injected
 * directly. The test expects the row to end confirmed and the calendar insert to start with the
 * round table's name.
 */
package com.jalrivan.app.views.notification.views

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.widget.Button
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import conference.StatusResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import retrofit2.Retrofit

/** Job 74: set a reminder for an upcoming round table: the row asks, Yes sends set-reminder, and the accepted reply confirms the row and opens the calendar. */
@RunWith(RobolectricTestRunner::class)
class SetReminderCallbackTest {
    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    @Test
    fun yesSetsTheReminderAndConfirmsTheRow() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").putString("ACCESS_TOKEN", "t").commit()
        // Tab selection 2 opens the round-table tab, which the cast to
        // RoundTableNotificationsFragment below depends on.
        val activity = Robolectric.buildActivity(NotificationNew::class.java, Intent().putExtra("EXTRA_GET_TAB_SELECTION", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frml_container) as RoundTableNotificationsFragment
        // The row is upcoming, has no reminder set and has no confirmation yet; the dialog text
        // asserted below is what the test expects a thumbnail click to ask for such a row.
        NotificationCallback(fragment).onResult(200, "{\"status\":200,\"data\":[{\"_id\":\"rt1\",\"name\":\"Budget talk\",\"start\":\"2026-12-20T10:00:00.000Z\"," +
            "\"end\":\"2026-12-20T11:00:00.000Z\",\"upcoming_flag\":true,\"active_flag\":false,\"happened_flag\":false,\"open_to_all\":\"public\"," +
            "\"owner_flag\":false,\"moderator_flag\":false,\"speaker_flag\":false,\"audience_flag\":true,\"reminder_set\":false,\"has_confirmed\":null}]}")
        shadowOf(Looper.getMainLooper()).idle()

        // Measuring and laying out the list by hand makes it create its view holders; with no real
        // window, findViewHolderForAdapterPosition would otherwise return null.
        val row = fragment.recyclerView!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<android.view.View>(R.id.ivRtThumbnail).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.do_you_want_to_get_notify_once_rt_ready), ask.findViewById<TextView>(R.id.txt_reponse_msg).text.toString())
        ask.findViewById<Button>(R.id.btn_okay).performClick()

        // A Retrofit call object is built only so onResponse has a Call to receive; the test never
        // executes it.
        val call = Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(RoundTableEndPoint::class.java).setReminderRT("Bearer t", "rt1")
        // Position 0 ties the callback to the row that was just clicked, the one whose
        // hasConfirmed is checked next.
        SetReminderCallback(fragment, 0).onResponse(call, Response.success(StatusResponse(200, "We will remind you")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fragment.getAdapter().list[0].hasConfirmed)
        // The started activity carries the calendar intent under EXTRA_INTENT, as a chooser wraps
        // it, so the test unwraps it before checking the event URI and title.
        val calendar = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals("Budget talk", calendar.getStringExtra(CalendarContract.Events.TITLE))

        // A reply that arrives after the user left the screen is dropped without a crash.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The same reply is replayed on the removed fragment; the test passes as long as this call
        // does not throw.
        SetReminderCallback(fragment, 0).onResponse(call, Response.success(StatusResponse(200, "We will remind you")))
    }
}
