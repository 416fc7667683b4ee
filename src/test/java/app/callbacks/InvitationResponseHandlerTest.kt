/*
 * Robolectric tests of the dashboard's pending round-table invitation flow. Network replies are
 * faked through RxRetrofitReplies, which records each request and is reset in a finally block so
 * the fake stays within one test. The first test feeds three invitations straight to the handler
 * and walks the dialogs. Accepting the first posts a confirm and opens that round table, skipping
 * the second shows a summary of those left, and skipping the last shows nothing more. The second
 * test checks that creating a signed-in dashboard requests the invitation list itself and offers
 * the result.
 */
package app.callbacks

import android.widget.Button
import android.widget.TextView
import app.invitations.InvitationListResponse
import com.google.gson.Gson
import com.jalrivan.app.buzz.RxRetrofitReplies
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/** Job 14: accept / decline app invitations on the dashboard: each pending invitation is offered in turn, an accept is sent with its token. */
@RunWith(RobolectricTestRunner::class)
class InvitationResponseHandlerTest {
    @Test
    fun acceptJoinsTheRoundTableAndSkipLeavesTheLastOne() {
        // A stored user model marks the app as signed in before the dashboard is created.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1"}""").commit()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).create().get()
        // Every request gets the same success reply, so the confirm call sent on accept succeeds.
        RxRetrofitReplies.install { Response.success(Gson().fromJson("""{"status":200}""", model.ApiResponse::class.java)) }
        try {
            // Only the first invitation carries a confirmation token, and it is the one accepted
            // below.
            val reply = Gson().fromJson("""{"code":200,"data":[{"rt_id":"rt-1","confirmation_token":"tk1"},{"rt_id":"rt-2"},{"rt_id":"rt-3"}]}""", InvitationListResponse::class.java)
            InvitationResponseHandler(dashboard, 0).accept(reply)

            val first = ShadowDialog.getLatestDialog()
            assertEquals(dashboard.getString(R.string.dashboard_invited_to_round_table), first.findViewById<TextView>(R.id.tvInvitedAs).text.toString())
            first.findViewById<Button>(R.id.btnAccept).performClick()
            val sent = RxRetrofitReplies.requests.single()
            assertTrue(sent.url.encodedPath.endsWith("round-table-confirm/"))
            // The body is form-encoded, so it is URL-decoded before its data field is compared
            // with the accepted invitation's JSON.
            assertEquals("""data={"rt_id":"rt-1","confirmation_token":"tk1"}""", java.net.URLDecoder.decode(RxRetrofitReplies.bodyText(sent), "UTF-8"))
            val join = shadowOf(dashboard).nextStartedActivity
            assertEquals(ListRTDetailsActivity::class.java.name, join.component!!.className)
            assertEquals("rt-1", join.getStringExtra("ROUNDT_ID"))
            assertFalse(first.isShowing)

            val second = ShadowDialog.getLatestDialog()
            assertTrue(second.isShowing)
            second.findViewById<Button>(R.id.btnReject).performClick()
            assertFalse(second.isShowing)
            // Skip on the second: the summary offers the one left; Continue shows it, the third, whose Skip (the last) brings no summary.
            val summary = ShadowDialog.getLatestDialog()
            assertEquals(dashboard.getString(R.string.you_have_more_invitations, 1), summary.findViewById<TextView>(R.id.tvInvitedAs).text.toString())
            summary.findViewById<Button>(R.id.btnAccept).performClick()
            val third = ShadowDialog.getLatestDialog()
            assertTrue(third.isShowing)
            third.findViewById<Button>(R.id.btnReject).performClick()
            assertFalse(third.isShowing)
            // The latest dialog is still the third one and no activity was started, which is how
            // the assertions prove that no summary followed the last skip.
            assertEquals(third, ShadowDialog.getLatestDialog())
            assertEquals(null, shadowOf(dashboard).nextStartedActivity)
        } finally {
            RxRetrofitReplies.reset()
        }
    }

    @Test
    fun aSignedInDashboardAsksForItsInvitationsAndOffersThem() {
        // Only the invitation-list path is answered; any other request gets a 404, so the test
        // depends on that one call alone.
        RxRetrofitReplies.install { request ->
            if (request.url.encodedPath.endsWith("round-table/v2/invitation-list"))
                Response.success(Gson().fromJson("""{"code":200,"data":[{"rt_id":"rt-7"}]}""", InvitationListResponse::class.java))
            else Response.error<Any>(404, "{}".toResponseBody())
        }
        try {
            PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1"}""").commit()
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).create().get()
            assertTrue(RxRetrofitReplies.requests.any { it.url.encodedPath.endsWith("round-table/v2/invitation-list") })
            // The parsed invitation becomes the dashboard's single pending item, with rt_id read
            // as roomId.
            assertEquals("rt-7", dashboard.pendingItems.single().roomId)
            assertEquals(dashboard.getString(R.string.dashboard_invited_to_round_table),
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvInvitedAs).text.toString())
        } finally {
            RxRetrofitReplies.reset()
        }
    }
}
