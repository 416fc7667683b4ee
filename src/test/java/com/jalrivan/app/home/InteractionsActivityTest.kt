/*
 * Builds InteractionsActivity from an EngagementReport that Gson parses from JSON with circulate,
 * reply and quote lists, passed as the "post" extra, and switches lists with the tab buttons. From
 * the data, btn_popular_blog shows circulate, btn_reply shows reply and btn_blogs shows quote.
 * Each test first stores the signed-in user asha in preferences, then checks rows, counts or
 * follow buttons.
 */
package com.jalrivan.app.home

import com.jalrivan.app.ButterKnifeClicks
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.engagement.EngagementReport
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import follow.FollowResponseListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 32: who circulated, replied to or quoted a post, one tab at a time, busiest tab first. */
@RunWith(RobolectricTestRunner::class)
class InteractionsActivityTest {
    /**
     * Runs before every test, ahead of any performClick on the tab or row buttons.
     */
    @Before
    fun enableClicks() = ButterKnifeClicks.enable()

    @Test
    fun anotherUsersRowAfterTheUsersOwnShowsItsFollowButton() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        // asha is both the stored user and marked self, while joe is another user. Each list holds
        // one entry, so the test picks the circulate tab by its button rather than relying on the
        // opening tab.
        val report = Gson().fromJson("""{"circulate":[{"username":"asha","name":"Asha","you_follow":false,"self":true}],
            "reply":[{"username":"joe","name":"Joe","you_follow":false,"self":false}],"quote":[]}""", EngagementReport::class.java)
        val a = Robolectric.buildActivity(InteractionsActivity::class.java, Intent().putExtra("post", report)).setup().get()
        val list = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.blogrecyclelist)
        // Idling runs queued main-looper work so rows are bound before
        // findViewHolderForAdapterPosition looks them up.
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<View>(R.id.btn_popular_blog).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutfollow).visibility)
        a.findViewById<View>(R.id.btn_reply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutfollow).visibility)
    }

    @Test
    fun busiestTabFirstThenOtherTabs() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val report = Gson().fromJson("""{"circulate":[{"username":"ravi","name":"Ravi","you_follow":false,"self":false},
            {"username":"mina","name":"Mina","you_follow":true,"self":false}],"reply":[{"username":"joe","name":"Joe","you_follow":false,"self":false}],"quote":[]}""", EngagementReport::class.java)
        val intent = Intent().putExtra("post", report)
        val a = Robolectric.buildActivity(InteractionsActivity::class.java, intent).setup().get()
        // Circulate has 2 users, reply 1 and quote 0, so the opening list is circulate, in JSON
        // order with ravi first.
        assertEquals(2, a.adapter.itemCount)
        assertEquals("ravi", a.adapter.items[0].username)
        a.findViewById<View>(R.id.btn_reply).performClick()
        // The count changes on the click itself, before any idling.
        assertEquals(1, a.adapter.itemCount)
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<View>(R.id.btn_blogs).performClick()
        // The quote list is empty, so no rows show and the empty-state title appears instead.
        assertEquals(0, a.adapter.itemCount)
        assertEquals(View.VISIBLE, a.findViewById<TextView>(R.id.lbl_empty_title).visibility)
    }

    @Test
    fun followTurnsTheRowsButtonToUnfollow() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val report = Gson().fromJson("""{"circulate":[{"username":"ravi","name":"Ravi","you_follow":false,"self":false}],
            "reply":[],"quote":[]}""", EngagementReport::class.java)
        val a = Robolectric.buildActivity(InteractionsActivity::class.java, Intent().putExtra("post", report)).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.blogrecyclelist)
        shadowOf(Looper.getMainLooper()).idle()
        // Follow is clicked on ravi's row, who starts with you_follow false.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_follow).performClick()
        // The server's 200, handed to the request's listener as Volley does.
        FollowResponseListener(a, "follow", 0).onResult(200, "")
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // After the reply the same row swaps buttons: unfollow shown, follow hidden.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_unfollow).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_follow).visibility)
    }
}
