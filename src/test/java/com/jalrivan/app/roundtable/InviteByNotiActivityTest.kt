/*
 * Drives InviteByNotiActivity under Robolectric. Each test stores a user model in PrefsHelper,
 * builds the screen with a notification id and lets the screen's own requests settle under
 * OffLineCalls. It then hands canned replies straight to the view model's ListCallback and
 * FollowUnfollowCallback, as Retrofit would, and idles the main looper so posted work lands.
 * Results are read from the RecyclerView's adapter, the activity's invitedByList and the latest
 * toast. The third test starts from the notification side: it loads one round-table notification
 * into RoundTableNotificationsFragment and checks the intent that a row click starts.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.model4.InviteResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.viewmodel.FollowUnfollowCallback
import com.jalrivan.app.roundtable.viewmodel.ListCallback
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.app.views.notification.views.NotificationCallback
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Job 88: see who invited you (from a notification): the inviters are listed, and one can be followed (a failed follow says so). */
@RunWith(RobolectricTestRunner::class)
class InviteByNotiActivityTest {
    /**
     * This Retrofit instance only creates endpoint proxies, whose Call objects are passed to the
     * callbacks' onResponse together with a canned Response.
     */
    private val api = Retrofit.Builder().baseUrl("https://node.service.example/")
        .addConverterFactory(GsonConverterFactory.create()).build()

    @Before fun offLine() = OffLineCalls.install()
    @After fun online() = OffLineCalls.uninstall()

    @Test
    fun invitersAreListedAndCanBeFollowed() {
        // The user model is written before buildActivity(...).setup(), so it is already in place
        // while the activity is created. Only _id, username and name are given.
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        // As the notification row starts it (RtTypeItemClickHandler): the notification's id in "nt_id".
        val activity = Robolectric.buildActivity(InviteByNotiActivity::class.java, Intent().putExtra("nt_id", "nt5")).setup().get()
        // The screen's own request fails (off line) before the reply: the screen must still take the next one.
        OffLineCalls.settle()
        // This is a one-row InviteResponse for user u7 with following false, so the later follow
        // has a false value to turn into true.
        val page = Gson().fromJson("{\"status\":200,\"message\":\"ok\",\"data\":[{\"_id\":\"u7\",\"name\":\"Ann\",\"username\":\"ann\",\"following\":false}]}", InviteResponse::class.java)
        // The Call is built with token "Bearer t" and an empty JsonObject. The test only checks
        // what the Response it is paired with carries.
        ListCallback(activity.viewModel!!).onResponse(api.create(RoundTableEndPoint::class.java).getInvitedbyList("Bearer t", JsonObject()), Response.success(page))
        // Idling runs the work the callback posted to the main thread, so the adapter holds the
        // page before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerInvitedBy)
        assertEquals(1, list.adapter!!.itemCount)

        // A RecyclerView creates view holders only during layout. Measuring it and laying it out
        // at 1000x1000 makes the holder for position 0 available.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Clicking btn_follow on the first row starts the follow. The settle step below lets that
        // attempt fail off line, which is why the facing_difficulty_msg toast is expected.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.btn_follow).performClick()
        OffLineCalls.settle()
        assertEquals(activity.getString(R.string.facing_difficulty_msg), ShadowToast.getTextOfLatestToast())
        // In this reply the code is the string "200", not a number.
        val followed = app.social.model.ApiResponse().apply { code = "200"; message = "ok" }
        // This time the follow succeeds: the same view model gets a new FollowUnfollowCallback,
        // and the first inviter is expected to read following = true.
        FollowUnfollowCallback(activity.viewModel!!).onResponse(api.create(UserEndPoint::class.java).followUnfollow("Bearer t", JsonObject()), Response.success(followed))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.invitedByList[0].following)
    }

    /** Job 88: the next page, loaded on scrolling to the end (skipping the rows shown), goes in below the first. */
    @Test
    fun theNextPageIsAddedBelowTheFirst() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        val activity = Robolectric.buildActivity(InviteByNotiActivity::class.java, Intent().putExtra("nt_id", "nt5")).setup().get()
        OffLineCalls.settle()
        // Builds one InviteResponse row per id, using the id as name and username too, each with
        // following false. For example, page(listOf("u11", "u12")) gives a two-row page.
        fun page(ids: List<String>) = Gson().fromJson("{\"status\":200,\"message\":\"ok\",\"data\":[" +
            ids.joinToString(",") { "{\"_id\":\"$it\",\"name\":\"$it\",\"username\":\"$it\",\"following\":false}" } + "]}", InviteResponse::class.java)
        // One Call is reused for both deliveries below. Each delivery gets a new ListCallback over
        // the same view model.
        val call = api.create(RoundTableEndPoint::class.java).getInvitedbyList("Bearer t", JsonObject())
        // The first page has ten rows, u1 to u10.
        ListCallback(activity.viewModel!!).onResponse(call, Response.success(page((1..10).map { "u$it" })))
        shadowOf(Looper.getMainLooper()).idle()

        // Requests the next page as a scroll to the end would: the limit is pageSize and the
        // offset is invitedByList.size, which is 10 after the first page.
        activity.loadInvitedBy(activity.pageSize, activity.invitedByList.size)
        OffLineCalls.settle()
        // The second page has two rows. The expected count of 12 (10 + 2) shows they were
        // appended; a replaced list would hold 2.
        ListCallback(activity.viewModel!!).onResponse(call, Response.success(page(listOf("u11", "u12"))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12, activity.findViewById<RecyclerView>(R.id.recyclerInvitedBy).adapter!!.itemCount)
    }

    /** Job 88, its caller: on an invitation the user did not create, the row's reaction label opens the inviters with the notification's id. */
    @Test
    fun invitationRowOpensTheInviters() {
        // Unlike the helper used in the other tests, this writes through the preferences editor
        // with commit() and also stores ACCESS_TOKEN.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").putString("ACCESS_TOKEN", "t").commit()
        // Tab 2 is chosen so that frml_container holds a RoundTableNotificationsFragment.
        // Otherwise the cast below throws and the test fails.
        val host = Robolectric.buildActivity(NotificationNew::class.java, Intent().putExtra("EXTRA_GET_TAB_SELECTION", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.supportFragmentManager.findFragmentById(R.id.frml_container) as RoundTableNotificationsFragment
        // One notification: owner_flag is false, speaker_flag is true, nt_id is nt5 and there is
        // one inviter. It is delivered with code 200 through NotificationCallback, as the
        // fragment's own request would deliver it.
        NotificationCallback(fragment).onResult(200, "{\"status\":200,\"data\":[{\"_id\":\"rt1\",\"name\":\"Budget talk\",\"nt_id\":\"nt5\",\"owner_flag\":false," +
            "\"happened_flag\":false,\"moderator_flag\":false,\"speaker_flag\":true,\"audience_flag\":false,\"invite_by\":[{\"_id\":\"u7\",\"username\":\"ann\",\"name\":\"Ann\"}]}]}")
        shadowOf(Looper.getMainLooper()).idle()

        // The list is laid out at 1000x2000 so that the holder for row 0 exists.
        val row = fragment.recyclerView!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<android.view.View>(R.id.txt_Reaction).performClick()
        // Robolectric records started intents instead of launching them. nextStartedActivity
        // returns the intent the click produced.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(InviteByNotiActivity::class.java.name, next.component?.className)
        assertEquals("nt5", next.getStringExtra("nt_id"))
    }
}
