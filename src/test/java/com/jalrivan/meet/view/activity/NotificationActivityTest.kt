/*
 * Loads the meeting invitations inbox, with a Ktor MockEngine placed behind the notification
 * provider on the application component. The first test checks the single request, its Bearer
 * token and the rows listed. The second test clicks accept on the first row, then checks for one
 * PUT and that the invitation's status changed in the activity's list. Engines dispatch on the
 * main thread, so idling the main looper finishes each request and its UI update.
 */
package com.jalrivan.meet.view.activity

import android.content.Intent
import android.os.Looper
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.httpclient.ApiHttpClientAltConfigurer
import app.model5.LoggedInUserData
import com.jalrivan.meetup.data.repository.impl.RemoteFlowSource
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 120: the meeting invitations inbox loads the user's invitations from api.example/notifcation into its list. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    @Test
    fun invitationsAreLoadedIntoTheInbox() {
        // Every request is recorded, so single() below also proves the inbox asked only once.
        val requests = mutableListOf<HttpRequestData>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request
                respond("""{"status":200,"message":"ok","data":[{"_id":"n1","room":{"meetingId":"r1","name":"Standup"},
                    "moderator":{"username":"ravi","name":"Ravi"}}]}""",
                    HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        // The provider is swapped before the activity is built, so the activity's source uses this
        // engine.
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        (app.generatedComponent() as ApplicationComponent).notificationProvider =
            javax.inject.Provider { RemoteFlowSource(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        // The access token tok in USER_DATA is expected back as the Authorization header Bearer
        // tok.
        val intent = Intent(app, NotificationActivity::class.java)
            .putExtra(NotificationActivity.USER_DATA, LoggedInUserData(username = "asha", accessToken = "tok"))

        val activity = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://api.example/notifcation", requests.single().url.toString())
        assertEquals("Bearer tok", requests.single().headers[HttpHeaders.Authorization])
        // The row ids come from the _id of each item in the reply's data array: one item gives
        // ["n1"].
        assertEquals(listOf("n1"), activity.notifications.map { it.id })
        assertEquals(1, activity.binding.notificationView.adapter!!.itemCount)
    }

    /** Job 120: accepting an invitation sends ACCEPTED for its room, and the row shows the answer. */
    @Test
    fun acceptedInvitationIsMarkedInItsRow() {
        val requests = mutableListOf<HttpRequestData>()
        val engine = MockEngine(MockEngineConfig().apply {
            dispatcher = Dispatchers.Main
            addHandler { request ->
                requests += request
                // A PUT gets a bare success reply and every other request gets the list, in which
                // the current user is a PENDING invitee.
                respond(if (request.method == io.ktor.http.HttpMethod.Put) """{"status":200,"message":"Invitation accepted"}"""
                    else """{"status":200,"message":"ok","data":[{"_id":"n1","room":{"meetingId":"r1","name":"Standup",
                    "invitedUsers":[{"user_id":"u1","username":"asha","name":"Asha","status":"PENDING"}]},
                    "moderator":{"username":"ravi","name":"Ravi"}}]}""",
                    HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
        val app = RuntimeEnvironment.getApplication() as GeneratedApplication
        (app.generatedComponent() as ApplicationComponent).notificationProvider =
            javax.inject.Provider { RemoteFlowSource(HttpClient(engine, ApiHttpClientAltConfigurer)) }
        val intent = Intent(app, NotificationActivity::class.java)
            .putExtra(NotificationActivity.USER_DATA, LoggedInUserData(username = "asha", accessToken = "tok"))
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.notificationView
        // A layout pass is needed first; otherwise findViewHolderForAdapterPosition finds no
        // holder for row 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.jalrivan.app.R.id.accept).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val answer = requests.single { it.method == io.ktor.http.HttpMethod.Put }
        assertEquals("https://api.example/user/invite-status", answer.url.toString())
        // The invited user's status must go from PENDING to ACCEPTED in the activity's own list,
        // the same data the row displays.
        assertEquals("ACCEPTED", activity.notifications.single().meetingData.invitedUsers!!.single().status)
    }
}
