package com.jalrivan.app.roundtable

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 85: view invitees: the invitee list the server returns fills the list. */
@RunWith(RobolectricTestRunner::class)
class InviteesListActivityTest {
    @Test
    fun inviteesFromTheServerAreListed() {
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        val activity = Robolectric.buildActivity(InviteesListActivity::class.java).setup().get()
        // The server's reply to the first page, handed to the screen's own callback as Volley does.
        val reply = "{\"status\":200,\"message\":\"ok\",\"data\":[{\"name\":\"Ann\",\"username\":\"ann\",\"following\":false}," +
            "{\"name\":\"Bob\",\"username\":\"bob\",\"following\":true}]}"
        InviteesCallback(activity, "0", "10").onResult(200, reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.inviteeList.size)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerInvitees).adapter!!.itemCount)
    }
}
