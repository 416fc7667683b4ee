/*
 * Drives the chat UI. A signed-in user and one received message are set up in the chat SDK, and
 * `YappFragment` is attached to a bare `FragmentActivity`. Its child fragment tagged "Chats" is
 * expected to be a conversation list whose row for the sender shows the last message. Clicking
 * that row is expected to start the message list activity with the other user's uid. The second
 * test stores a user model in preferences and starts `DashboardActivity`. It checks that the
 * dashboard signs that user in to the chat SDK and that `onChatUsingYapp` adds a `YappFragment`.
 */
package app.yapp

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.TextMessage
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.chats.BeldeTroConversationList
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 125: the Yapp tab opens on the conversations, and tapping one opens its messages with that user. */
@RunWith(RobolectricTestRunner::class)
class YappFragmentTest {
    @Test
    fun conversationsTabOpensAConversation() {
        // Both callbacks are empty; the outcome is checked through the UI instead.
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        BeldeTro.addUser(User("meera", "Meera"))
        // The sender is set after construction; the conversation row is expected under the
        // sender's name with this text.
        BeldeTro.receiveMessage(TextMessage("asha", "See you at 5", "user").apply { sender = User("meera", "Meera") })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val yapp = YappFragment()
        // `commitNow` attaches the fragment synchronously; the idle that follows runs the work it
        // posts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, yapp).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val chats = yapp.childFragmentManager.findFragmentByTag("Chats") as BeldeTroConversationList
        val list = chats.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // An explicit measure and layout at 1080×1920 makes the `RecyclerView` create child views
        // for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Finds the row by its title text rather than by position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.text1).text.toString() == "Meera" }
        assertEquals("See you at 5", row.findViewById<TextView>(android.R.id.text2).text.toString())

        row.performClick()
        // Robolectric records started activities instead of launching them, so the intent can be
        // inspected.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(BeldeTroMessageListActivity::class.java.name, opened.component!!.className)
        assertEquals("meera", opened.getStringExtra("uid"))
    }

    /** The dashboard signs its user in to the chat, and its chat button opens the chat home over it. */
    @Test
    fun dashboardChatButtonOpensTheChatHome() {
        // `commit()` writes synchronously, so the stored model is in place before the dashboard
        // starts.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"ravi","_id":"r1","name":"Ravi","new_user":false}""").commit()
        val dashboard = Robolectric.buildActivity(com.jalrivan.app.dashboard.DashboardActivity::class.java).setup().get()
        // The model's `_id` field, not its username, is expected to become the chat user's uid.
        assertEquals("r1", BeldeTro.getLoggedInUser().uid)

        // Called directly rather than through a view click.
        dashboard.onChatUsingYapp()
        shadowOf(Looper.getMainLooper()).idle()
        val yapp = dashboard.supportFragmentManager.fragments.filterIsInstance<YappFragment>().single()
        assertTrue(yapp.childFragmentManager.findFragmentByTag("Chats") is BeldeTroConversationList)
    }
}
