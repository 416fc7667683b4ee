package com.jalrivan.app.views.notification.views

import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 164: act on a round-table invitation: the feed shows it, its "Followers" invite is sent, accepting it marks the row confirmed once the server agrees. */
@RunWith(RobolectricTestRunner::class)
class RoundTableNotificationsFragmentTest {
    @Test
    fun acceptingAnInviteConfirmsTheRow() {
        val activity = openRoundTableTab()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frml_container) as RoundTableNotificationsFragment

        NotificationCallback(fragment).onResult(200, "{\"status\":200,\"data\":[{\"_id\":\"rt1\",\"name\":\"Budget talk\"," +
            "\"owner_flag\":false,\"speaker_flag\":true,\"moderator_flag\":false,\"audience_flag\":false,\"invitation_token\":\"tok\"}]}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fragment.getAdapter().itemCount)
        val invite = fragment.getAdapter().list[0]

        // The row's "Followers" invite (what its button hands the adapter) sends the visitor invites.
        fragment.loadingIndicator!!.visibility = android.view.View.GONE
        fragment.getAdapter().onItemAction(AllRTItemClickEnums.INVITE_FOLLOWERS, invite, 0)
        assertEquals(android.view.View.VISIBLE, fragment.loadingIndicator!!.visibility)

        fragment.respondToInvite(0, AllRTItemClickEnums.ACCEPT_INVITE, invite)
        val call = retrofit2.Retrofit.Builder().baseUrl("https://api.example/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(RoundTableEndPoint::class.java).acceptreqNotiRT("Bearer t", "{}")
        val ok = Gson().fromJson("{\"status\":200,\"message\":\"You are a speaker now\"}", ApiResponse::class.java)
        RoundTableInviteCallback(fragment, "accept", 0).onResponse(call, retrofit2.Response.success(ok))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, invite.hasConfirmed)

        // A reply that arrives after the user left the screen is dropped without a crash.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        RoundTableInviteCallback(fragment, "accept", 0).onResponse(call, retrofit2.Response.success(ok))
    }

    /** Job 164: a row first shown for another's round table and then reused for the user's own shows the owner's count and invite-more group. */
    @Test
    fun aReusedRowShowsTheOwnersViews() {
        val fragment = openRoundTableTab().supportFragmentManager.findFragmentById(R.id.frml_container) as RoundTableNotificationsFragment
        val rt = "\"name\":\"Budget talk\",\"active_flag\":false,\"upcoming_flag\":false,\"open_to_all\":\"public\"," +
            "\"moderator_flag\":false,\"speaker_flag\":false,\"audience_flag\":true"
        NotificationCallback(fragment).onResult(200, "{\"status\":200,\"data\":[{\"_id\":\"rt1\",$rt,\"happened_flag\":true,\"owner_flag\":false}," +
            "{\"_id\":\"rt2\",$rt,\"happened_flag\":false,\"owner_flag\":true}]}")
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = fragment.getAdapter()
        val holder = adapter.onCreateViewHolder(fragment.recyclerView!!, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(android.view.View.VISIBLE, holder.binding.txtUserCount.visibility)
        assertEquals(android.view.View.VISIBLE, holder.binding.inviteMoreConstraint.visibility)
    }

    /** The notifications screen on its round-table tab, signed in as asha. */
    private fun openRoundTableTab(): NotificationNew {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").putString("ACCESS_TOKEN", "t").commit()
        val activity = Robolectric.buildActivity(NotificationNew::class.java, Intent().putExtra("EXTRA_GET_TAB_SELECTION", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}
