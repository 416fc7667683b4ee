/*
 * Builds the confirmation screen shown after create. Its inputs are a Roundtable parsed with Gson,
 * the "host" and "jobjspeaker" extras, and a user stored in preferences. The first test checks the
 * shown name, moderator handle and title, and that the redirect button opens InviteRTActivity. The
 * second calls AwesomeRTJoinCallback.onResponse directly with a "Joined" reply and expects
 * RoundTableActivity for the same id.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.widget.TextView
import app.model4.Roundtable
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 82: confirmation after create: shows the new round table and its moderator, then invites (job 91: or enters the room). */
@RunWith(RobolectricTestRunner::class)
class AwesomeRTActivityTest {
    @Test
    fun confirmationShowsTheRoundTableAndLeadsToInvites() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        // Gson fills the id from "_id"; the type "video_streaming" is part of the parsed round
        // table.
        val rt = Gson().fromJson("{\"_id\":\"rt9\",\"name\":\"Budget talk\",\"r_type\":\"video_streaming\"}", Roundtable::class.java)
        val intent = Intent().putExtra("rtdata", rt).putExtra("host", "me").putExtra("jobjspeaker", "[]")
        val activity = Robolectric.buildActivity(AwesomeRTActivity::class.java, intent).setup().get()

        assertEquals("Budget talk", activity.findViewById<TextView>(R.id.rt_name).text.toString())
        // Both the "host" extra and the stored username are "me", so the moderator appears as
        // "@me".
        assertEquals("@me", activity.findViewById<TextView>(R.id.moderator_name).text.toString())
        assertEquals(activity.getString(R.string.rt_created_successfully), activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        activity.findViewById<android.view.View>(R.id.button_redirect_rt).performClick()
        assertEquals(InviteRTActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun joiningWithNoStoredGuestTimeOpensTheRoom() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        val rt = Gson().fromJson("{\"_id\":\"rt9\",\"name\":\"Budget talk\",\"r_type\":\"video_streaming\"}", Roundtable::class.java)
        val intent = Intent().putExtra("rtdata", rt).putExtra("host", "me").putExtra("jobjspeaker", "[]")
        val activity = Robolectric.buildActivity(AwesomeRTActivity::class.java, intent).setup().get()

        // No guest entry is stored for this round table (the DAO finds none): the join reply still opens the room.
        val call = com.jalrivan.app.views.profile.RetrofitClientFactory.createClient(com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(),
            com.jalrivan.app.utils.BitmapSslUtils.createTrustManager()).create(RoundTableEndPoint::class.java)
            .callRtAction("Bearer x", app.rt.request.RtActionRequest("rt9", "JOIN", app.util3.AppHelper.createDeviceInfo("", false)))
        // The last argument is null, meaning no stored guest entry is passed in; the reply is an
        // ActionResponse with status 200 and message "Joined".
        AwesomeRTJoinCallback(activity, "rt9", rt, null).onResponse(call, retrofit2.Response.success(com.jalrivan.app.api.ActionResponse(null, "Joined", 200, null)))
        // Idling the main looper runs any work the callback posted before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(com.jalrivan.app.roundtable.view.activity.RoundTableActivity::class.java.name, opened.component!!.className)
        assertEquals("rt9", opened.getStringExtra("R_ID"))
    }
}
