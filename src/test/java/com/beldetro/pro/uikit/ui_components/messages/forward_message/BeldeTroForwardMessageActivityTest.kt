/*
 * Drives the forward screen under Robolectric against the in-process BeldeTro SDK. Each test logs
 * in first, seeds users or messages, builds an activity from an Intent, and drains the main looper
 * before reading views, so posted work has already run. The first test goes from an empty
 * selection through search, ticking and sending, then reads the target conversation back through
 * fetchMessages. The second starts in the message list and checks that the adapter's forward
 * action launches the forward screen carrying the message text as an extra.
 */
package com.beldetro.pro.uikit.ui_components.messages.forward_message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.TextMessage
import com.beldetro.pro.models.User
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 127: forward a message: nothing ticked is refused; the conversation found by search and ticked receives the text. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroForwardMessageActivityTest {
    @Test
    fun forwardsToTheTickedConversation() {
        // Both callback branches are empty, so a failed login does not stop the test here; it
        // would surface only in the later assertions.
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        BeldeTro.addUser(User("kiran", "Kiran"))
        // A message received from the contact, so that a conversation with them exists to be
        // listed and searched.
        BeldeTro.receiveMessage(TextMessage("asha", "Hello", "user").apply { sender = User("kiran", "Kiran") })
        // The "message" extra is the text to forward, and it is the text the contact's
        // conversation is checked for at the end.
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroForwardMessageActivity::class.java).putExtra("message", "Meet at 5")
        val activity = Robolectric.buildActivity(BeldeTroForwardMessageActivity::class.java, intent).setup().get()
        // Lets posted main-looper work run so the conversation list is filled before the first
        // click.
        shadowOf(Looper.getMainLooper()).idle()

        // With nothing ticked, the click must only show the select-a-conversation toast and leave
        // the activity running.
        activity.findViewById<View>(R.id.btn_forward).performClick()
        assertEquals(activity.getString(R.string.select_a_conversation), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        val search = activity.findViewById<EditText>(R.id.forward_search_bar)
        search.setText("kir")
        // Setting the text and then firing IME_ACTION_SEARCH mimics the keyboard's search key; the
        // partial text must narrow the list to exactly one row, whose item is the display name as
        // a plain string.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<ListView>(R.id.lv_forward_conversations)
        assertEquals(1, list.adapter.count)
        assertEquals("Kiran", list.adapter.getItem(0))
        // Ticking position 0 marks the only match as the forward target; after the idle that
        // follows, the activity is expected to be finishing.
        list.setItemChecked(0, true)
        activity.findViewById<View>(R.id.btn_forward).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        // Starts empty so the final any() fails if fetchMessages never reaches onSuccess.
        var sent: List<BaseMessage> = emptyList()
        BeldeTro.fetchMessages("user", "kiran", object : BeldeTro.CallbackListener<List<BaseMessage>>() {
            override fun onSuccess(result: List<BaseMessage>) { sent = result }
            override fun onError(e: BeldeTroException) {}
        })
        // The fetch result is read only after another idle, so a result delivered through the main
        // looper is already in sent.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent.any { it is TextMessage && it.text == "Meet at 5" })
    }

    /** A message's Forward action in its conversation opens the forward screen with the message's text. */
    @Test
    fun forwardActionOpensTheForwardScreen() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        val message = TextMessage("asha", "Bring the tickets", "user").apply { sender = User("kiran", "Kiran") }
        BeldeTro.receiveMessage(message)
        val intent = Intent(RuntimeEnvironment.getApplication(), com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity::class.java)
            .putExtra("type", "user").putExtra("uid", "kiran")
        val chat = Robolectric.buildActivity(com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_message_list)

        // Calls the adapter's forward action directly with the adapter, the message and the list,
        // instead of going through a view tap.
        com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter.forwardMessage(
            list.adapter as com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter, message, list)
        // Robolectric records the intent the conversation tried to start rather than launching it,
        // so its component and extras can be checked.
        val forward = shadowOf(chat).nextStartedActivity
        assertEquals(BeldeTroForwardMessageActivity::class.java.name, forward.component!!.className)
        assertEquals("Bring the tickets", forward.getStringExtra("message"))
    }
}
