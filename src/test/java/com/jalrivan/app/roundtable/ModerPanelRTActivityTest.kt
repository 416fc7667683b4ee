package com.jalrivan.app.roundtable

import android.content.Intent
import android.widget.TextView
import app.core.AppState
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 78: create: pick the moderator and a panelist from the user search; saving puts the host into the draft. */
@RunWith(RobolectricTestRunner::class)
class ModerPanelRTActivityTest {
    @org.junit.Before fun offLine() = OffLineCalls.install()
    @org.junit.After fun online() = OffLineCalls.uninstall()

    @Test
    fun searchedModeratorBecomesTheHost() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        AppState.roundtableJson = JSONObject()
        val intent = Intent().putExtra("jobjsend", "{\"name\":\"Budget talk\"}")
        val activity = Robolectric.buildActivity(ModerPanelRTActivity::class.java, intent).setup().get()

        activity.findViewById<android.widget.EditText>(R.id.cat).setText("ann")
        // The user search answers "ann" with one user (what the search presenter hands the screen).
        val ann = Gson().fromJson("{\"_id\":\"u7\",\"username\":\"ann\",\"name\":\"Ann\"}", SearchUser::class.java)
        activity.showUsers("ann", arrayListOf(ann))
        assertTrue(activity.moderatorPopup!!.isShowing)
        activity.moderatorPopup!!.performItemClick(0)
        assertEquals("@ann", activity.findViewById<TextView>(R.id.txt_moderator_username).text.toString().trim())

        activity.findViewById<android.view.View>(R.id.button).performClick()
        assertEquals("ann", AppState.roundtableJson.getString("host"))
        assertEquals("u7", AppState.roundtableJson.getString("hostID"))
        assertEquals(0, AppState.roundtableJson.getJSONArray("speakers").length())

        // A panelist picked from the search goes into the panel with the user's name and own type.
        activity.findViewById<android.widget.EditText>(R.id.tag).setText("bo")
        activity.showUsers("bo", arrayListOf(Gson().fromJson("{\"_id\":\"u8\",\"username\":\"bob\",\"name\":\"Bob\",\"user_type\":\"USER\"}", SearchUser::class.java)))
        activity.panelistPopup!!.performItemClick(0)
        activity.findViewById<android.view.View>(R.id.Addpanelistbutton).performClick()
        assertEquals(listOf("Bob", "bob", "USER"), activity.panelists.single().let { listOf(it.name, it.username, it.user_type) })
    }

    /** Job 78: the panel is saved for the round table the create step made: its id reaches the shared draft. */
    @Test @org.robolectric.annotation.Config(shadows = [OffLineCalls.Sent::class])
    fun panelIsSavedForTheCreatedRoundTable() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        // The draft as the title and schedule steps leave it.
        AppState.roundtableJson = JSONObject().put("name", "Budget talk").put("duration", "0:30")
        OffLineCalls.replies = { if (it.url.encodedPath.contains("create-rt")) """{"status":200,"data":[{"_id":"rt7","roundtable_code":"RT1001"}]}""" else """{"status":200,"data":[]}""" }
        val create = Robolectric.buildActivity(CreateEventActivity::class.java, Intent().putExtra("jobjsend", "{\"name\":\"Budget talk\"}")).setup().get()
        create.findViewById<android.view.View>(R.id.create_event_button).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        val toPanel = org.robolectric.Shadows.shadowOf(create).nextStartedActivity
        assertEquals("rt7", AppState.roundtableJson.getString("roundtable_id"))
        val panel = Robolectric.buildActivity(ModerPanelRTActivity::class.java, toPanel).setup().get()
        // The panel reads its round table from the draft (its edit branch), as the save sends it.
        assertEquals("rt7", ModerPanelRTActivity::class.java.getDeclaredField("roundtableId").apply { isAccessible = true }.get(panel))
    }

    /** Job 78: a panelist already on the panel (by username) is not added again, though their name differs from it. */
    @Test
    fun aPanelistIsNotAddedTwice() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        AppState.roundtableJson = JSONObject()
        val activity = Robolectric.buildActivity(ModerPanelRTActivity::class.java, Intent().putExtra("jobjsend", "{\"name\":\"Budget talk\"}")).setup().get()
        val bob = Gson().fromJson("{\"_id\":\"u8\",\"username\":\"bob\",\"name\":\"Bob Lee\",\"user_type\":\"USER\"}", SearchUser::class.java)
        repeat(2) {
            activity.findViewById<android.widget.EditText>(R.id.tag).setText("bo")
            activity.showUsers("bo", arrayListOf(bob))
            activity.panelistPopup!!.performItemClick(0)
            activity.findViewById<android.view.View>(R.id.Addpanelistbutton).performClick()
        }
        assertEquals(listOf("bob"), activity.panelists.map { it.username })
        assertEquals(activity.getString(R.string.user_already_exists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Job 78: a panel the server refuses (status 253) keeps the user on this step, with the create-failed message. */
    @Test @org.robolectric.annotation.Config(shadows = [OffLineCalls.Sent::class])
    fun aRefusedPanelStaysOnThisStep() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        AppState.roundtableJson = JSONObject()
        OffLineCalls.replies = { if (it.url.encodedPath.contains("invite-pannelist")) """{"status":253,"message":"Only the owner can change the panel"}""" else null }
        val activity = Robolectric.buildActivity(ModerPanelRTActivity::class.java, Intent().putExtra("jobjsend", "{\"name\":\"Budget talk\"}")).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.cat).setText("ann")
        activity.showUsers("ann", arrayListOf(Gson().fromJson("{\"_id\":\"u7\",\"username\":\"ann\",\"name\":\"Ann\"}", SearchUser::class.java)))
        activity.moderatorPopup!!.performItemClick(0)
        activity.findViewById<android.view.View>(R.id.button).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.error_failed_to_create_rt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity)
    }
}
