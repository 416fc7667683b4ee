package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import app.social.ContentType
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 91: join a live round table: the room opens on the round table's details and joins with the user's token. */
@RunWith(RobolectricTestRunner::class)
class RoundTableActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private val server = LiveRoomServer { request ->
        when {
            request.url.encodedPath.endsWith("/auth/init") -> """{"data":"rt-token","status":200}"""
            request.url.encodedPath.endsWith("/roundtable/participant") -> """{"data":{"msg":"ok","token":"lk-token"}}"""
            request.url.encodedPath.contains("get-single-roundtable") -> """{"data":[${LiveRoomServer.roundTableJson()}]}"""
            request.url.encodedPath.endsWith("/rt-action") -> """{"data":[{"url":"https://www.app.example/roundtable?id=rt-1"}]}"""
            else -> "{}"
        }
    }.installIn(app)

    private fun join(): RoundTableActivity {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun joinShowsTheRoomWithTheRoundTable() {
        val activity = join()

        assertEquals("rt-1", activity.roundTableData?.id)
        assertEquals("Climate talk", activity.roundTableBinding.toolbar.tvTitle.text.toString())
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment }
        assertTrue(room.isVisible)
        val join = server.requests.single { it.url.encodedPath.endsWith("/roundtable/participant") }
        assertEquals("Bearer rt-token", join.headers["Authorization"])
        assertEquals("""{"roomId":"rt-1"}""", org.json.JSONObject(server.body(join)!!).toString())
    }

    /** Job 101: with the microphone and camera granted, the joined room starts its foreground service. */
    @Test
    fun grantedRoomStartsTheBackgroundService() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        join()
        val service = shadowOf(app).nextStartedService
        assertEquals(com.jalrivan.app.rt.service.RoundTableService::class.java.name, service.component?.className)
        assertEquals("Climate talk", service.getStringExtra("title"))
    }

    /** Job 104: the room menu's share item fetches the round table's link and opens the share sheet with it. */
    @Test
    fun shareItemSharesTheRoundTableLink() {
        val activity = join()
        activity.onMenuItemClick(activity.popupMenu.menu.findItem(com.jalrivan.app.R.id.share))
        shadowOf(Looper.getMainLooper()).idle()

        val action = server.requests.single { it.url.encodedPath.endsWith("/rt-action") }
        assertEquals("""{"rt_id":"rt-1","rt_action":"SHARE"}""", org.json.JSONObject(server.body(action)!!).toString())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://www.app.example/roundtable?id=rt-1", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Jobs 93–97: the room's actions (toggle a speaker's mic, raise-hand chat, an interaction post,
     * panelist chat, wildcard messages) go to go.api.example with the room token the join obtained.
     */
    @Test
    fun roomActionsCarryTheRoomToken() {
        val model = join().viewModel
        server.requests.clear()
        model.toggleParticipantMic("rt-1", "u-7")
        model.sendRaiseHandChat("rt-1", "May I speak?")
        model.postText("rt-1", "Great point", null, ContentType.POST)
        model.sendPanelistChatMessage("rt-1", "Next question")
        model.fetchWildcardMessages("rt-1")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("POST /v1/roundtable/toggle-mic", "POST /v1/roundtable/audience-chat", "POST /v1/roundtable/post",
            "POST /v1/roundtable/panelist-message", "GET /v1/roundtable/post/wildcard-post"), server.paths())
        assertTrue(server.requests.all { it.headers["Authorization"] == "Bearer rt-token" })
        assertEquals("""{"rt_id":"rt-1","user_id":"u-7"}""", org.json.JSONObject(server.body(server.requests[0])!!).toString())
        assertEquals("Great point", org.json.JSONObject(server.body(server.requests[2])!!).getString("text"))
    }

    /** Job 99: the room's description panel (asked for by the room's controls) shows the round table's description. */
    @Test
    fun descriptionPanelShowsTheRoundTablesDescription() {
        val room = join().supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        room.showDescription()
        shadowOf(Looper.getMainLooper()).idle()

        val panel = room.childFragmentManager.fragments.single { it is com.jalrivan.app.roundtable.view.fragment.DescriptionFragment }
        assertTrue(panel.isVisible)
        val text = panel.requireView().findViewById<android.widget.TextView>(com.jalrivan.app.R.id.description)
        assertEquals("About the weather", text?.text.toString())
    }
}
