/*
 * Tests InviteRTActivity through the shared draft AppState.roundtableJson. Each test replaces that
 * JSONObject and stores a user model before building the activity. It then clicks views or feeds
 * replies, and reads back the draft, view states or the rows of recyclerView2. The second test
 * hands a past-round-tables reply to InviteRTCallback directly. The last test builds the activity
 * twice, so the second instance starts from whatever the first left in the draft.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 83: invite people at creation: all followings are invited for the new round table; a bad address is refused. */
@RunWith(RobolectricTestRunner::class)
class InviteRTActivityTest {
    @Test
    fun invitingFollowingsIsSentForTheRoundTable() {
        // followers and following are given as strings ("3" and "4"). The followingsCount label is
        // expected to show the following value, 4.
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"followers\":\"3\",\"following\":\"4\"}")
        // A fresh draft is assigned before the activity is built, so values left by an earlier
        // test are not read.
        AppState.roundtableJson = JSONObject().put("roundtable_id", "rt9").put("visibility", "public")
        val activity = Robolectric.buildActivity(InviteRTActivity::class.java).setup().get()
        assertEquals("4", activity.findViewById<TextView>(R.id.followingsCount).text.toString())

        val more = activity.findViewById<EditText>(R.id.invite_more)
        more.setText("not an address")
        // This fires the editor-action listener the way the keyboard's Done key does. The text is
        // not a valid address, so the field gets an error.
        more.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Enter Valid Email-id", more.error.toString())

        // Choosing all followings and then inviting should keep roundtable_id rt9, write following
        // = true into the draft and show prgb_mediainvitevis.
        activity.findViewById<View>(R.id.all_following).performClick()
        activity.findViewById<View>(R.id.btnInvite).performClick()
        assertEquals("rt9", AppState.roundtableJson.getString("roundtable_id"))
        assertTrue(AppState.roundtableJson.getBoolean("following"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility)
    }

    /** Job 83: the past round tables chosen earlier (rt10) count their attendees; rt1, whose id is part of rt10's, does not. */
    @Test
    fun onlyTheChosenPastRoundTablesCountTheirAttendees() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        // past_rtid holds only rt10. The reply below lists rt1 with 5 viewers and rt10 with 3. An
        // exact id match gives 3; also counting rt1 would give 5 + 3 = 8.
        AppState.roundtableJson = JSONObject().put("roundtable_id", "rt9").put("past_rtid", org.json.JSONArray().put("rt10"))
        val activity = Robolectric.buildActivity(InviteRTActivity::class.java).setup().get()
        val past = com.google.gson.Gson().fromJson("{\"status\":200,\"data\":[{\"_id\":\"rt1\",\"name\":\"Budget talk\",\"viewers_count\":5}," +
            "{\"_id\":\"rt10\",\"name\":\"Art hour\",\"viewers_count\":3}]}", model.PastRoundtablesResponse::class.java)
        // This Call is built only to pass to onResponse beside the canned Response.
        val call = retrofit2.Retrofit.Builder().baseUrl("https://round-table.service.example/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(RoundTableEndPoint::class.java).getPastRoundtable("Bearer t")
        InviteRTCallback(activity).onResponse(call, retrofit2.Response.success(past))
        assertEquals("3", activity.findViewById<TextView>(R.id.all_selected_attendies).text.toString())
    }

    /** Job 83: a person added from the user search can be taken off the list again; then no one is left to invite. */
    @Test
    fun personAddedFromSearchCanBeRemoved() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        AppState.roundtableJson = JSONObject().put("roundtable_id", "rt9")
        val activity = Robolectric.buildActivity(InviteRTActivity::class.java).setup().get()
        // Ravi is parsed as a SearchUser, the type the search results carry.
        val ravi = com.google.gson.Gson().fromJson("{\"_id\":\"u7\",\"username\":\"ravi\",\"name\":\"Ravi\"}", com.jalrivan.app.api.search.SearchUser::class.java)
        // This opens the result popup for "rav". Clicking item 0 of the latest ListPopupWindow
        // recorded by the application shadow adds Ravi to recyclerView2.
        activity.showSearchResults("rav", listOf(ravi))
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(0)

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView2)
        // Layout is needed before the holder for position 0 can be found.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_remove).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        // Once the only invitee is removed, btnInvite is expected to be disabled.
        assertFalse(activity.findViewById<View>(R.id.btnInvite).isEnabled)
    }

    /** Job 83: a person restored from the last invite and taken off before inviting again does not come back when the screen reopens. */
    @Test
    fun personRemovedBeforeInvitingStaysRemoved() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        // This is the draft as a previous invite left it: following true, user_id [u7], and
        // searchmodellist stored as a JSON string rather than an array.
        AppState.roundtableJson = JSONObject().put("roundtable_id", "rt9").put("following", true)
            .put("user_id", org.json.JSONArray().put("u7")).put("searchmodellist", "[{\"name\":\"Ravi\",\"username\":\"ravi\"}]")
        val activity = Robolectric.buildActivity(InviteRTActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView2)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The restored row is removed and the invite is sent, so the draft is written again
        // without Ravi.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_remove).performClick()
        activity.findViewById<View>(R.id.btnInvite).performClick()

        // A second activity reads the same AppState draft. The "?: 0" fallback also accepts a list
        // whose adapter is null because nothing was restored.
        val reopened = Robolectric.buildActivity(InviteRTActivity::class.java).setup().get()
        assertEquals(0, reopened.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView2).adapter?.itemCount ?: 0)
    }
}
