/*
 * Exercises the one-to-one message list opened from the "type" and "uid" extras, as the profile's
 * message button opens it. One test sends a typed text, receives a reply, and then checks the item
 * count and that the compose box was cleared. The other test taps a received link and checks the
 * view intent it starts. Both tests log in, build the activity and idle the main looper before
 * touching views.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.TextMessage
import com.beldetro.pro.models.User
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 124: a 1:1 conversation opened as the profile's message button opens it: a sent text and a received one both land in the list. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroMessageListActivityTest {
    @Test
    fun sendAndReceiveInAConversation() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        // Registering the contact before the activity is built gives the screen a name to look up
        // for the bare uid.
        BeldeTro.addUser(User("vikram", "Vikram"))
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroMessageListActivity::class.java)
            .putExtra("type", "user").putExtra("uid", "vikram")
        val activity = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Opened with the user's id alone, the conversation is titled with the user's name.
        assertEquals("Vikram", activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.message_toolbar).title.toString())

        activity.findViewById<EditText>(R.id.et_compose_message).setText("Hello Vikram")
        // The send and the receive both happen before a single idle, so the count below covers
        // both once posted work has run.
        activity.findViewById<View>(R.id.btn_send_message).performClick()
        BeldeTro.receiveMessage(TextMessage("asha", "Hi Asha", "user").apply { sender = User("vikram", "Vikram") })
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly two items, the sent text and the received one; the count would differ if either
        // message were dropped or shown twice.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_message_list).adapter!!.itemCount)
        // The compose box must be emptied by the send.
        assertEquals("", activity.findViewById<EditText>(R.id.et_compose_message).text.toString())
    }

    /** A link typed at the start of a sentence ("Http://...") opens as written, with no second scheme. */
    @Test
    fun linkWithCapitalSchemeOpens() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        BeldeTro.receiveMessage(TextMessage("asha", "Http://example.com/trek", "user").apply { sender = User("lena", "Lena") })
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroMessageListActivity::class.java)
            .putExtra("type", "user").putExtra("uid", "lena")
        val activity = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 is the only message, the received link; its view holder exists because setup
        // and the idle have laid out the list.
        activity.findViewById<RecyclerView>(R.id.rv_message_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The expected data differs from the received text only in the scheme's case, and nothing
        // is prefixed to it.
        assertEquals("http://example.com/trek", shadowOf(activity).nextStartedActivity.dataString)
    }
}
