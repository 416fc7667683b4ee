/*
 * Tests the invite screen fed from AppState.inviteContacts. Invitees are listed once each, sorted
 * by name. A 200 invite result relabels the row. A 253 result toasts the server's message. Search
 * narrows the rows, and Continue opens the dashboard. The blank-name case checks that a name of
 * spaces gives a row with empty initials.
 */
package com.jalrivan.app.useronboarding

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactItem
import app.core.AppState
import app.friends.FriendInviteCallback
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 13: invite contacts: invitees are listed once, sorted; an invite marks the row; Continue goes home. */
@RunWith(RobolectricTestRunner::class)
class FriendsInviteActivityTest {
    @Test
    fun inviteMarksTheContactAndContinueOpensTheDashboard() {
        val di = ContactItem("Contact", "", "Di", "98 765-43210", "", false, false, "")
        AppState.inviteContacts.clear()
        // Zed comes first, then Di twice; di.copy() is an equal value, so it should be dropped as
        // a duplicate.
        AppState.inviteContacts.addAll(listOf(ContactItem("Contact", "", "Zed", "+915", "", false, false, ""), di, di.copy()))
        val activity = Robolectric.buildActivity(FriendsInviteActivity::class.java).setup().get()
        // After sorting and dropping the duplicate, three entries become ["Di", "Zed"].
        assertEquals(listOf("Di", "Zed"), activity.invitees.map { it.name })
        val proceed = activity.findViewById<Button>(R.id.skip)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // Position 0 is Di because of the sort, so this button and the callback below refer to the
        // same contact.
        val invite = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.button)
        invite.performClick()
        FriendInviteCallback(activity, di).onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        // The row is looked up again after idling, so the label is read from the rebound view.
        assertEquals(activity.getString(R.string.already_invited),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.button).text.toString())

        // Code 253 with a message body must show that message as a toast; invitees[1] is Zed.
        FriendInviteCallback(activity, activity.invitees[1]).onResult(253, """{"message":"Invite limit reached"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Invite limit reached", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.et_search_user).setText("ze")
        // "ze" matches only Zed, leaving one row.
        assertEquals(1, list.adapter!!.itemCount)
        proceed.performClick()
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Job 13: an invitee whose name is only spaces is listed, with no initials. */
    @Test
    fun blankNamedInviteeIsListed() {
        AppState.inviteContacts.clear()
        AppState.inviteContacts.add(ContactItem("Contact", "", " ", "+916", "", false, false, ""))
        val list = Robolectric.buildActivity(FriendsInviteActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.icon_text).text.toString())
    }
}
