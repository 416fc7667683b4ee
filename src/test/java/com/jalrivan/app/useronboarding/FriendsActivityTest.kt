/*
 * Tests the suggested-friends screen and the path that reaches it from the connect screen.
 * Contacts come from the shared AppState lists: registeredContacts fills the rows, and
 * inviteContacts is forwarded to the invite screen. These lists are static and outlive a single
 * test, so tests clear them before filling. FriendsActivity is built from the intent the connect
 * screen started, so its extras arrive as they would in the app. The follow, search,
 * duplicate-sync and blank-name cases each lay out the RecyclerView before reading its rows.
 */
package com.jalrivan.app.useronboarding

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactItem
import app.core.AppState
import app.friends.FriendToggleCallback
import app.friends.FriendsConnectErrorCallback
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: follow suggested contacts: reached from settings' find friends, a row's Follow is sent and shown, the search narrows the list, Continue goes to invites. */
@RunWith(RobolectricTestRunner::class)
class FriendsActivityTest {
    @Test
    fun followingAContactIsShownAndContinueOpensInvites() {
        // Bo is built as a registered contact not yet followed; the same object is later passed to
        // the callback, so its isFollowing can be read afterwards.
        val bo = ContactItem("Contact", "R.drawable.user", "Bo Lee", "+91 98-1", "", false, true, "bo")
        AppState.registeredContacts.clear()
        AppState.registeredContacts.addAll(listOf(bo, ContactItem("Contact", "", "Cy", "+912", "", false, true, "cy")))
        AppState.inviteContacts.clear()
        AppState.inviteContacts.add(ContactItem("Contact", "", "Di", "+913", "", false, false, ""))
        // The SETTING extra starts the connect screen in its settings mode, and Continue must then
        // open FriendsActivity.
        val connect = Robolectric.buildActivity(FriendsConnectActivity::class.java, android.content.Intent().putExtra("SETTING", "Setting")).setup().get()
        connect.findViewById<Button>(R.id.btn_continue).performClick()
        val opened = shadowOf(connect).nextStartedActivity
        assertEquals(FriendsActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(FriendsActivity::class.java, opened).setup().get()
        val proceed = activity.findViewById<Button>(R.id.skip)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Both registered contacts give rows; Di is only in inviteContacts, so she is not listed
        // here.
        assertEquals(2, list.adapter!!.itemCount)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<Button>(R.id.button).performClick()
        // A 200 follow result for Bo must set isFollowing on that object.
        FriendToggleCallback(activity, bo).onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bo.isFollowing)

        // The search "bo" matches "Bo Lee" but not "Cy", so the count drops from 2 to 1.
        activity.findViewById<EditText>(R.id.et_search_user).setText("bo")
        assertEquals(1, list.adapter!!.itemCount)

        proceed.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FriendsInviteActivity::class.java.name, next.component!!.className)
        // The invites extra carries inviteContacts as a parcelable list, here only Di.
        assertEquals(listOf("Di"), next.getParcelableArrayListExtra<ContactItem>("invites")!!.map { it.name })
    }

    /** Job 12: syncing the phone's contacts a second time lists each registered contact once. */
    @Test
    fun secondSyncListsEachContactOnce() {
        // The sync reply has one user_status true entry, which becomes a registered contact, and
        // one false entry, which becomes an invitee.
        val reply = """{"data":[{"user_status":true,"name":"Bo Lee","phone_number":"+91981","email":"","follow_status":false,"username":"bo"},""" +
            """{"user_status":false,"name":"Di","phone_number":"+913","email":"","inv_status":false,"username":""}]}"""
        val connect = Robolectric.buildActivity(FriendsConnectActivity::class.java, android.content.Intent().putExtra("SETTING", "Setting")).setup().get()
        // The same reply is applied twice; Bo must still appear once, giving one row rather than
        // two.
        repeat(2) { FriendsConnectErrorCallback(connect).onResult(200, reply) }
        shadowOf(Looper.getMainLooper()).idle()
        connect.findViewById<Button>(R.id.btn_continue).performClick()
        val activity = Robolectric.buildActivity(FriendsActivity::class.java, shadowOf(connect).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** Job 12: a contact whose name is only spaces is listed, with no initials. */
    @Test
    fun blankNamedContactIsListed() {
        AppState.registeredContacts.clear()
        // The name is a single space, so no initial can be taken from it.
        AppState.registeredContacts.add(ContactItem("Contact", "", " ", "+914", "", false, true, "sp"))
        val list = Robolectric.buildActivity(FriendsActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The row still exists and its initials view shows an empty string.
        assertEquals("", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.icon_text).text.toString())
    }
}
