/*
 * Follows the owner's join-request screen in one test. LiveRoomServer answers the round-table
 * details request. The test then feeds JoinRequestCallback a not-found status and a one-user list.
 * Finally it swaps the activity's endPoint for one built by OffLineCalls.answering, which records
 * every outgoing okhttp Request, and clicks Add to inspect the form that was sent.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import com.prinoria.LiveRoomServer
import model.JoinRequestResponse
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

/** Job 86: approve join requests: the owner's screen lists who asked (or says the round table is not found) with no loader left over it, and "Add" accepts one. */
@RunWith(RobolectricTestRunner::class)
class JoinRequestRTActivityTest {
    @org.junit.Before fun offLine() = OffLineCalls.install()
    @org.junit.After fun online() = OffLineCalls.uninstall()

    @Test
    fun addingARequestAcceptsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Only paths containing get-single-roundtable get the round table JSON, wrapped in a data
        // array. Every other request gets an empty object.
        LiveRoomServer { if (it.url.encodedPath.contains("get-single-roundtable")) "{\"data\":[${LiveRoomServer.roundTableJson()}]}" else "{}" }.installIn(app)
        PrefsHelper.putString("KEY_USER_MODEL", "{\"new_user\":false,\"_id\":\"o1\",\"name\":\"Olga\",\"username\":\"olga\",\"token\":\"t\"}")
        // As the round table card's menu starts it: the id in "R_ID" and the date in "date".
        val activity = Robolectric.buildActivity(JoinRequestRTActivity::class.java,
            Intent().putExtra("R_ID", "rt-1").putExtra("date", "15 Dec 26")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Climate talk", activity.findViewById<TextView>(R.id.rt_namenoti).text.toString())
        // The loader shown while the details load goes once they are in.
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)

        // The activity's own endpoint is used only to create Calls for the callback.
        val calls = activity.endPoint!!
        // Status 253 is the case that leads to the could_not_find_details_of_this_roundtable
        // toast.
        JoinRequestCallback(activity).onResponse(calls.getJoinreqRT("Bearer t", "rt-1"), Response.success(Gson().fromJson("{\"status\":253}", JoinRequestResponse::class.java)))
        assertEquals(activity.getString(R.string.could_not_find_details_of_this_roundtable), ShadowToast.getTextOfLatestToast())
        // One request, from user u7 (Ann Lee), sits in the request_user_list of the first data
        // entry.
        val list = "{\"status\":200,\"data\":[{\"request_user_list\":[{\"user_id\":\"u7\",\"name\":\"Ann Lee\",\"username\":\"ann\"}]}]}"
        JoinRequestCallback(activity).onResponse(calls.getJoinreqRT("Bearer t", "rt-1"), Response.success(Gson().fromJson(list, JoinRequestResponse::class.java)))
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_joinreq_rt)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        assertEquals(1, rows.adapter!!.itemCount)

        val sent = ArrayList<Request>()
        // The endpoint is swapped only after the list is shown, so sent holds only the accept
        // request. single() fails if zero or several requests were recorded.
        activity.endPoint = OffLineCalls.answering(sent) { "{\"status\":200,\"message\":\"Ann Lee is added\"}" }.create(RoundTableEndPoint::class.java)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.btn_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/round-table/accept-access-request/", sent.single().url.encodedPath)
        // The body is form-encoded as one data= field that holds URL-encoded JSON. The prefix is
        // dropped and the rest decoded before parsing.
        val form = Buffer().also { sent.single().body!!.writeTo(it) }.readUtf8()
        val data = JSONObject(java.net.URLDecoder.decode(form.removePrefix("data="), "UTF-8"))
        // Joining the three fields checks round table, request type and requesting user in one
        // assertion.
        assertEquals("rt-1 SEEK-INVITATION u7", "${data["roundtable_id"]} ${data["type"]} ${data["request_user"]}")
        // The row's request is expected to have accepted set to 1 after the reply, and the
        // server's message is shown as the toast.
        assertEquals(1, activity.requestList!![0].accepted)
        assertEquals("Ann Lee is added", ShadowToast.getTextOfLatestToast())
    }
}
