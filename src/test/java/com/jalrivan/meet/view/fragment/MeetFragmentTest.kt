/*
 * Tests the dashboard's Meetup tab under Robolectric. openMeetupTab stores a signed-in or guest
 * user in preferences and swaps both the meeting and the room providers for repositories built on
 * one shared Ktor mock engine. It then opens the dashboard on the Meetup tab, or through a view
 * intent for an invitation link. The engine records each request with its body as text. It answers
 * generate-token URLs with tokenReply, other paths from the replies map, and anything else with an
 * empty success. Both are read when a request arrives, so tests set replies before opening the tab
 * and may change tokenReply afterwards.
 */
package com.jalrivan.meet.view.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.meet.view.activity.ScheduleActivity
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.httpclient.ApiHttpClientAltConfigurer
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.meet.view.dialog.MeetingInfoDialog
import com.jalrivan.meetup.data.repository.impl.MeetingRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.Dispatchers
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import com.jalrivan.meet.view.activity.MeetingActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 105 (Meetup home menu), 107 (join a meeting by code) and 110 (meeting calendar), through the dashboard's Meetup tab. */
@RunWith(RobolectricTestRunner::class)
class MeetFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each request paired with its body decoded to a string inside the handler, so tests can
     * search the body text.
     */
    private val requests = mutableListOf<Pair<HttpRequestData, String>>()
    /**
     * Read each time a generate-token request arrives, so a test can change it after the tab is
     * open and before pressing Join.
     */
    private var tokenReply = """{"status":200,"message":"ok","data":null}"""
    /** Replies by path (the others get an empty success). */
    private val replies = mutableMapOf<String, String>()

    /**
     * guest sets new_user in the stored user JSON. A non-null link opens the screen through the
     * manifest's intent filters instead of the dashboard's tab extra. The dashboard's meet
     * fragment is returned after idling.
     */
    private fun openMeetupTab(guest: Boolean = false, link: String? = null): MeetFragment {
        // commit() writes the user synchronously, so it is stored before the dashboard is built.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","name":"Asha","new_user":$guest,"token":"tok"}""").commit()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request to String(request.body.toByteArray())
                // Token requests are matched by URL suffix and all others by encoded path, so
                // query parameters never change which reply is chosen.
                val generateToken = request.url.toString().endsWith("generate-token")
                respond(if (generateToken) tokenReply else replies[request.url.encodedPath] ?: """{"status":200,"message":"ok","data":null}""", HttpStatusCode.OK,
                    headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        ((app as GeneratedApplication).generatedComponent() as ApplicationComponent).meetingProvider =
            javax.inject.Provider { MeetingRepositoryImpl(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        (app.generatedComponent() as ApplicationComponent).roomProvider = javax.inject.Provider {
            // The room source takes two clients; both use the same engine so their requests land
            // in the same list.
            com.jalrivan.meetup.data.repository.impl.RoomFlowSource(HttpClient(engine, ApiHttpClientAltConfigurer), HttpClient(engine, ApiHttpClientAltConfigurer))
        }
        // A link opens the screen that the manifest gives it, as another app's tap would.
        val intent = if (link == null) Intent(app, DashboardActivity::class.java)
            .putExtra(DashboardActivity.EXTRA_TAB_INDEX, DashboardActivity.TAB_MEETUP)
            else Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).also { it.setClassName(app, app.packageManager.resolveActivity(it, 0)!!.activityInfo.name) }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        // Idling lets the requests made while the tab opens, such as the calendar's, get their
        // replies before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return dashboard.meetFragment
    }

    /** Job 110: a signed-in user's Meetup tab shows the calendar, which loads the month's events with the user's token. */
    @Test
    fun meetupTabShowsTheCalendarOfTheSignedInUser() {
        val meet = openMeetupTab()
        val calendar = meet.calendarFragment
        assertTrue(calendar.isAdded)
        assertEquals("tok", calendar.userInfo?.accessToken)
        // At least one request must have been sent while the tab opened, and each of them must
        // carry the stored token as a bearer header.
        assertTrue(requests.isNotEmpty())
        requests.forEach { (r, _) -> assertEquals("Bearer tok", r.headers[HttpHeaders.Authorization]) }
    }

    /** Job 110: the calendar lists the chosen day's meetings from livestream.example/room?startDate=, one row each. */
    @Test
    fun calendarListsTheDaysMeetings() {
        // Registered before the tab opens because the calendar loads on start; it is keyed by
        // encoded path, so the startDate query does not stop the match.
        replies["/room"] = """{"status":200,"message":"","data":[{"meetingId":"r7","name":"Design review","passcode":true,"pin":"482913",
            "start":"2026-12-15T21:15:00.000Z","end":"2026-12-15T21:45:00.000Z","moderator":{"username":"asha","name":"Asha"},
            "invitedUsers":[{"user_id":"u2","username":"ravi","name":"Ravi","status":"ACCEPTED"}]}]}"""
        val calendar = openMeetupTab().calendarFragment
        val list = calendar.calendarBinding.calendarMeetings
        // Measuring and laying out at a fixed size makes the RecyclerView bind its rows, so a view
        // holder exists at position 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        assertTrue(requests.any { (r, _) -> r.url.encodedPath == "/room" && r.url.parameters["startDate"] != null })
        // The one meeting in the reply must give exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Design review", row.findViewById<android.widget.TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, list.visibility)
    }

    /** Job 120: on the Meetup tab the bell shows the unread invitations and opens the invitations inbox. */
    @Test
    fun bellShowsAndOpensTheMeetingInvitations() {
        // Keyed by the user path; its notification_count of 2 is expected as the bell's text.
        replies["/user"] = """{"notification_count":2,"name":"Asha","username":"asha","access":"tok"}"""
        val meet = openMeetupTab()
        val dashboard = meet.requireActivity() as DashboardActivity
        assertEquals("2", dashboard.bellCount.text.toString())

        // The inbox is expected to receive the stored user's token inside the user_data
        // parcelable.
        dashboard.onBellClick()
        val inbox = shadowOf(dashboard).nextStartedActivity
        assertEquals(com.jalrivan.meet.view.activity.NotificationActivity::class.java.name, inbox.component!!.className)
        assertEquals("tok", inbox.getParcelableExtra("user_data", LoggedInUserData::class.java)!!.accessToken)
    }

    /** Job 107: Join opens the join dialog; a code and name send the room-token request for that room; the server's refusal shows its message and reopens the dialog. */
    @Test
    fun joinByCodeRequestsTheRoomToken() {
        val meet = openMeetupTab()
        // Set after the tab opens, so only the join's token request gets this refusal; the 401 is
        // inside the JSON while the HTTP status stays 200.
        tokenReply = """{"status":401,"message":"Wrong passcode","data":null}"""
        val menu = meet.requireView().findViewById<RecyclerView>(R.id.meetings_menu)
        menu.measure(0, 0); menu.layout(0, 0, 1080, 1920)
        // There are four menu rows; across this file position 0 is New meeting, 1 Join, 2 Schedule
        // and 3 Calendar.
        assertEquals(4, menu.adapter!!.itemCount)
        menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MeetingInfoDialog
        assertTrue(dialog.isShowing)

        // Clearing drops the startup requests, so the single() below sees only what the join sent.
        requests.clear()
        // The code is padded with spaces, and the URL check below expects them trimmed to r42.
        dialog.binding.meetingId.setText(" r42 ")
        dialog.binding.passcode.setText("9911")
        dialog.binding.join.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val (request, body) = requests.single { it.first.url.toString().contains("generate-token") }
        assertEquals("https://livestream.example/room/r42/generate-token", request.url.toString())
        assertEquals("Bearer tok", request.headers[HttpHeaders.Authorization])
        // Passing body as the message prints it when the passcode is missing from it.
        assertTrue(body, body.contains("9911"))
        // The refusal's message is shown as a toast, the dialog stays open and no meeting screen
        // is started.
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(meet.requireActivity()).nextStartedActivity)
    }

    /** Job 107: an invitation link opens the Meetup tab's join dialog with its room and passcode; an accepted join opens the meeting with the dialog's choices: "mute audio" left unticked, "video off" ticked. */
    @Test
    fun invitationLinkJoinsTheMeetingWithTheChosenMicAndCamera() {
        // The link carries the room in its path and the passcode in its query.
        val meet = openMeetupTab(link = "https://meet.example/room/r42?passcode=9911")
        // Replaced after opening, so the join gets an accepted token reply.
        tokenReply = """{"status":200,"message":"ok","data":{"meetingId":"r42","token":"lk","name":"Standup",
            "moderator":{"username":"ravi","name":"Ravi"},"recording":{"value":false},"transcripting":{"value":false}}}"""
        // The link must land the pager on the Meetup tab.
        assertEquals(DashboardActivity.TAB_MEETUP, (meet.requireActivity() as DashboardActivity).vpgrDashboard.currentItem)
        // idleFor moves the clock ahead 200 ms, so work posted with a delay up to then runs; the
        // dialog lookup below depends on it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val dialog = ShadowDialog.getLatestDialog() as MeetingInfoDialog
        assertEquals("r42", dialog.binding.meetingId.text.toString())
        // Video is set to off by ticking this box, while mute audio stays unticked, so the started
        // meeting must have audio on and video off.
        dialog.binding.settingsVideo.isChecked = true
        requests.clear()
        dialog.binding.join.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The passcode came from the link's query rather than being typed, and it must still reach
        // the token request's body.
        assertTrue(requests.single { it.first.url.toString().endsWith("/room/r42/generate-token") }.second.contains("9911"))

        val started = shadowOf(meet.requireActivity()).nextStartedActivity
        assertEquals(MeetingActivity::class.java.name, started.component!!.className)
        // The meeting screen receives the dialog's choices in the local_meeting_data extra.
        val meeting = started.getParcelableExtra("local_meeting_data", LocalMeetingData::class.java)!!
        assertTrue(meeting.isAudioEnabled)
        assertFalse(meeting.isVideoEnabled)
    }

    /** Job 107: an invitation link without a passcode opens the join dialog with its room and an empty passcode. */
    @Test
    fun invitationLinkWithoutPasscodeLeavesThePasscodeEmpty() {
        openMeetupTab(link = "https://meet.example/room/r42")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val dialog = ShadowDialog.getLatestDialog() as MeetingInfoDialog
        assertEquals("r42", dialog.binding.meetingId.text.toString())
        assertEquals("", dialog.binding.passcode.text.toString())
    }

    /** Job 105: a signed-in user's menu: Schedule opens the form with the user, Calendar opens the calendar again, New meeting asks for the personal room. */
    @Test
    fun menuSchedulesReopensTheCalendarAndStartsANewMeeting() {
        val meet = openMeetupTab()
        val menu = meet.requireView().findViewById<RecyclerView>(R.id.meetings_menu)
        // Layout is redone before each tap because earlier taps can change what is shown, and
        // idling lets each tap's work run before the checks.
        fun tap(position: Int) {
            menu.measure(0, 0); menu.layout(0, 0, 1080, 1920)
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Read once: Schedule is expected to hide this group and Calendar to show it again.
        val calendarGroup = meet.calendarFragment.calendarBinding.calendarGroup

        tap(2)
        val schedule = shadowOf(meet.requireActivity()).nextStartedActivity
        assertEquals(ScheduleActivity::class.java.name, schedule.component!!.className)
        assertEquals("asha", schedule.getStringExtra("username"))
        assertEquals("tok", schedule.getStringExtra("access_token"))
        assertEquals(View.GONE, calendarGroup.visibility)

        tap(3)
        assertEquals(View.VISIBLE, calendarGroup.visibility)

        requests.clear()
        tap(0)
        // first() takes the earliest request after the tap, which must be the create-room call.
        val (create, body) = requests.first()
        assertEquals("https://livestream.example/room/create-room", create.url.toString())
        assertEquals("Bearer tok", create.headers[HttpHeaders.Authorization])
        // The body is multipart form text: the regex expects the part named personal to hold true,
        // four bytes long, with any whitespace or line breaks between those pieces.
        assertTrue(body, Regex("""name=personal\s+Content-Length: 4\s+true""").containsMatchIn(body))
    }

    /** Job 105: a guest's menu acts only on Join; Schedule just marks its row. */
    @Test
    fun guestScheduleTapOnlySelectsTheRow() {
        // guest = true stores new_user as true, so tapping Schedule must start nothing.
        val meet = openMeetupTab(guest = true)
        val menu = meet.requireView().findViewById<RecyclerView>(R.id.meetings_menu)
        menu.measure(0, 0); menu.layout(0, 0, 1080, 1920)
        menu.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(meet.requireActivity()).nextStartedActivity)
        // menuItems follows the list's order, so index 2 is the tapped Schedule row, which must
        // now be marked selected.
        assertTrue(meet.menuItems[2].isSelected)
    }
}
