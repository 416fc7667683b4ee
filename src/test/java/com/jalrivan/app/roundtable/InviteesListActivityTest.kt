package com.jalrivan.app.roundtable

import android.os.Looper
import android.view.View.MeasureSpec
import androidx.core.widget.NestedScrollView
import app.ktor.client.JsonInstanceHolder
import com.android.volley.RequestQueue
import com.prinoria.LiveRoomServer
import domain.model.LibRoundTableData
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

    /** Job 85: scroll events at the bottom of a full first page ask for the next page once until its reply comes. */
    @Test
    fun theBottomAsksForTheNextPageOnce() {
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        val activity = Robolectric.buildActivity(InviteesListActivity::class.java).setup().get()
        activity.roundTable = JsonInstanceHolder.jsonInstance.decodeFromString(LibRoundTableData.serializer(), LiveRoomServer.roundTableJson()).copy(inviteCount = 20)
        val rows = (1..10).joinToString(",") { "{\"name\":\"U$it\",\"username\":\"u$it\",\"following\":false}" }
        InviteesCallback(activity, "0", "10").onResult(200, "{\"status\":200,\"message\":\"ok\",\"data\":[$rows]}")
        shadowOf(Looper.getMainLooper()).idle()
        val queue = (InviteesListActivity::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.get(activity) as Lazy<*>).value as RequestQueue
        var asked = 0
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked++ }

        val scroll = activity.findViewById<NestedScrollView>(R.id.idNestedInvitesList)
        // The layout keeps the rows beside the scroll view; a tall child stands for them inside it.
        scroll.addView(android.view.View(activity).apply { minimumHeight = 1000 })
        scroll.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 480, 100)
        scroll.scrollTo(0, 100000)
        scroll.scrollTo(0, scroll.scrollY - 1)
        scroll.scrollTo(0, 100000)
        assertEquals(1, asked)
    }
}
