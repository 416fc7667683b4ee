/*
 * Checks two per-message actions of the message list: the info screen and the reaction list. Each
 * test seeds a received message, opens the one-to-one conversation with its sender, calls the
 * adapter's action directly, and takes the intent that Robolectric captured. It then builds the
 * target activity from that same intent. The assertions therefore cover both the extras the list
 * writes and how the target screen reads them.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_information

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.TextMessage
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 131: message info: the message's info action opens the info screen with its text and sender. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroMessageInfoScreenActivityTest {
    @Test
    fun infoShowsTextAndSender() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        // The sender set here, not the logged-in user, is what the info screen is expected to show
        // as the sender.
        val message = TextMessage("asha", "Tickets booked", "user").apply { sender = User("zoya", "Zoya") }
        BeldeTro.receiveMessage(message)
        // The "uid" extra names the other party and matches the message's sender, so the seeded
        // message belongs to this conversation.
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroMessageListActivity::class.java).putExtra("type", "user").putExtra("uid", "zoya")
        val chat = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rv_message_list)

        // Invoked directly on the adapter with the message and the list, in the same way the
        // forward test calls the forward action.
        MessageAdapter.showMessageInfo(list.adapter as MessageAdapter, message, list)
        val info = shadowOf(chat).nextStartedActivity
        assertEquals(BeldeTroMessageInfoScreenActivity::class.java.name, info.component!!.className)

        // Building the info screen from the captured intent passes exactly the extras the list put
        // in, so a key mismatch between the two screens fails here.
        val screen = Robolectric.buildActivity(BeldeTroMessageInfoScreenActivity::class.java, info).setup().get()
        assertEquals("Tickets booked", screen.findViewById<TextView>(R.id.tv_info_text).text.toString())
        assertEquals("Zoya", screen.findViewById<TextView>(R.id.tv_info_sender).text.toString())
    }

    /** A message's Reactions action opens who reacted with what (its metadata's reactions extension). */
    @Test
    fun reactionsOpenTheReactionInfo() {
        val message = TextMessage("asha", "Lunch?", "user").apply {
            sender = User("zoya", "Zoya")
            // The reactions sit under "@injected", then "extensions", then "reactions", keyed
            // first by emoji and then by the reacting user's id, with that user's name inside; one
            // emoji with one reactor must yield exactly one row.
            metadata = org.json.JSONObject("""{"@injected":{"extensions":{"reactions":{"👍":{"zoya":{"name":"Zoya"}}}}}}""")
        }
        BeldeTro.receiveMessage(message)
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroMessageListActivity::class.java).putExtra("type", "user").putExtra("uid", "zoya")
        val chat = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rv_message_list)

        MessageAdapter.showReactions(list.adapter as MessageAdapter, message, list)
        val info = shadowOf(chat).nextStartedActivity
        // The reaction screen is built from the captured intent, like the info screen in the test
        // above.
        val screen = Robolectric.buildActivity(com.beldetro.pro.uikit.ui_components.messages.extensions.Reactions.BeldeTroReactionInfoActivity::class.java, info).setup().get()
        // A row's item is the emoji and the reactor's name joined by a single space.
        assertEquals("👍 Zoya", screen.findViewById<android.widget.ListView>(R.id.lv_reactions).adapter.getItem(0))
    }
}
