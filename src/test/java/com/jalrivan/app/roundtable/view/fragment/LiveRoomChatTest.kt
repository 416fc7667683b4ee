package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.os.Looper
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live room's chats receive the messages the room's server sends over the room while they are open. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomChatTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A plain round table: the room's events reach a listener who doesn't publish. */
    private var roundTable = LiveRoomServer.roundTableJson()

    private val server = LiveRoomServer { request -> LiveRoomServer.joinReply(request, roundTable) ?: "{}" }.installIn(app)

    private fun join(): RoomFragment {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
    }

    /** The room's server sends a data message of [type] with [value] to this client. */
    private fun RoomFragment.receive(type: String, value: String) {
        roomViewModel.room.receiveData("""{"type":"$type","value":$value}""".toByteArray(), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The messages the chat's list shows, a row each. */
    private fun ChatFragment.shownMessages() = binding!!.messagesView.let { list ->
        (0 until list.childCount).map { messages[list.getChildAdapterPosition(list.getChildAt(it))].message }
    }

    /**
     * Job 94: the moderator answering a raised hand sees, live in that user's open raise-hand chat,
     * the messages the user sends, and not those of another raised hand.
     */
    @Test
    fun raiseHandMessageShowsInTheOpenChatOfItsUser() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        val room = join()
        room.showDialog("u7", "Ray")
        shadowOf(Looper.getMainLooper()).idle()

        room.receive("RAISE_HAND_CHAT", """{"id":"c1","user_id":"u7","username":"ray","text":"May I speak?"}""")
        room.receive("RAISE_HAND_CHAT", """{"id":"c2","user_id":"u8","username":"sue","text":"Me too"}""")

        assertEquals(listOf("May I speak?"), room.audienceFragment.shownMessages())
    }

    /** Job 96: a panelists' / audience chat message the room's server sends shows in the open chat. */
    @Test
    fun panelistChatMessageShowsInTheOpenChat() {
        val room = join()
        room.showAudience()
        shadowOf(Looper.getMainLooper()).idle()

        room.receive("PANELIST_CHAT", """{"id":"p1","user_id":"m1","username":"mia","text":"Next question"}""")

        assertEquals(listOf("Next question"), room.chatLazy.value.shownMessages())
    }
}
