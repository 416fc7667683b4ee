/*
 * Checks that a thread opened from a conversation message keeps its replies apart from the
 * conversation. The test seeds one received parent, opens the conversation, and calls the
 * adapter's openThread. It then finds the thread views through the same activity, types and sends
 * a reply, and compares the item counts of the thread list and the conversation list.
 */
package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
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

/** Job 129: thread replies: a message's thread opens over the conversation, and a reply lands in the thread, not in the conversation. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroThreadMessageListTest {
    @Test
    fun replyInAThread() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        val parent = TextMessage("asha", "Plan for Sunday?", "user").apply { sender = User("omar", "Omar") }
        BeldeTro.receiveMessage(parent)
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroMessageListActivity::class.java).putExtra("type", "user").putExtra("uid", "omar")
        val activity = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val conversation = activity.findViewById<RecyclerView>(R.id.rv_message_list)
        // This baseline of one item lets the last assertion tell whether a reply leaked into the
        // conversation.
        assertEquals(1, conversation.adapter!!.itemCount)

        // After the idle, the thread's views are looked up on the same activity, so the test
        // expects the thread to show inside it and not in a newly started activity.
        MessageAdapter.openThread(conversation.adapter as MessageAdapter, parent, conversation)
        shadowOf(Looper.getMainLooper()).idle()
        // The parent's text heads the thread.
        assertEquals("Plan for Sunday?", activity.findViewById<TextView>(R.id.tv_parent_message).text.toString())
        activity.findViewById<EditText>(R.id.et_thread_reply).setText("Trek at 6")
        activity.findViewById<View>(R.id.btn_send_reply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One reply in the thread, while the conversation still holds only the parent.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_thread_replies).adapter!!.itemCount)
        assertEquals(1, conversation.adapter!!.itemCount)
    }
}
