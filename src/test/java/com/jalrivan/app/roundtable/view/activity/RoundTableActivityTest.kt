package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import app.room.event.Resource
import app.social.ContentType
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.RaiseHandChatUsersFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableFragment
import com.jalrivan.app.roundtable.view.fragment.micButton
import org.junit.Assert.assertTrue
import org.junit.Test
import app.room.event.RoomEvent2
import app.roundtable.PictureInPictureHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 91: join a live round table: the room opens on the round table's details and joins with the user's token. */
@RunWith(RobolectricTestRunner::class)
class RoundTableActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The round table the server hands out; a test may change it before joining. */
    private var roundTable = LiveRoomServer.roundTableJson()

    /** The media token the join hands out: the audience's unless a test puts Ann on the stage. */
    private var token = LiveRoomServer.AUDIENCE_TOKEN

    private lateinit var controller: org.robolectric.android.controller.ActivityController<RoundTableActivity>

    private val server = LiveRoomServer { request ->
        LiveRoomServer.joinReply(request, roundTable, token) ?: when {
            request.url.encodedPath.endsWith("/audience-chat") && request.method.value == "GET" ->
                """{"data":[{"id":"c1","user_id":"u1","text":"May I ask about the floods?","username":"ann"}],"status":200}"""
            request.url.encodedPath.endsWith("/panelist-chat") && request.url.parameters["skip"] == "0" -> """{"data":[{"id":"c2","user_id":"u2","text":"Next up: floods","username":"mia"}],"status":200,"total":1}"""
            request.url.encodedPath.endsWith("/raise-hand") -> """{"data":[{"user_id":"u6","username":"user6"}],"status":200,"total":1}"""
            request.url.encodedPath.endsWith("/muted-post") -> """{"data":[{"user_id":"m1","name":"Mo","username":"mo"}],"status":200}"""
            request.url.encodedPath.endsWith("/rt-action") -> """{"data":[{"url":"https://www.app.example/roundtable?id=rt-1"}]}"""
            else -> "{}"
        }
    }.installIn(app)

    private fun join(): RoundTableActivity {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        controller = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup()
        val activity = controller.get()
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
        // The link, opened from another app, opens the round table's details.
        val opens = app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT))), 0)!!.activityInfo
        assertEquals(com.jalrivan.app.roundtable.ListRTDetailsActivity::class.java.name, opens.name)
        assertTrue(opens.exported)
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

    /**
     * Job 99: the room's description panel (asked for by the room's controls) shows the round table's description;
     * its close brings back the controls it hid.
     */
    @Test
    fun descriptionPanelShowsTheRoundTablesDescription() {
        val room = join().supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        room.showAudienceControls()
        shadowOf(Looper.getMainLooper()).idle()
        val controls = room.audienceControlsFragment
        controls.requireView().findViewById<android.view.View>(com.jalrivan.app.R.id.description).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val panel = room.childFragmentManager.fragments.single { it is com.jalrivan.app.roundtable.view.fragment.DescriptionFragment }
        assertTrue(panel.isVisible)
        assertFalse(controls.isVisible)
        val text = panel.requireView().findViewById<android.widget.TextView>(com.jalrivan.app.R.id.description)
        assertEquals("About the weather", text?.text.toString())

        panel.requireView().findViewById<android.view.View>(com.jalrivan.app.R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controls.isVisible && controls.requireView().findViewById<android.view.View>(com.jalrivan.app.R.id.interaction).isShown)
        assertFalse(panel.isAdded)
    }

    /** Wes's text post [id] in the room. */
    private fun wesPost(id: String = "p1", text: String = "Good point", starred: Boolean = false) = domain.model.LibRtPostData(postId = id,
        createdAt = "2026-12-15T10:30:00Z", circulateCount = 0, dislikeCount = 0, likeCount = 0, text = text, mediaType = "text", options = null,
        percentage = null, pollEnd = "", type = "POST", userdata = domain.model.LibRtPostData.UserData("wes", "Wes", "w1", "w1"), isStarred = starred)

    private fun RoundTableActivity.room() = supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment

    /**
     * Job 94: raising a hand as an audience member (the room's showDialog with the user, as the raise-hand
     * buttons call it) opens the raise-hand chat over the room and loads it; back returns to the room.
     */
    @Test
    fun raiseHandOpensTheRaiseHandChat() {
        val activity = join()
        activity.room().showDialog("u1", "Ann")
        shadowOf(Looper.getMainLooper()).idle()

        val chat = activity.supportFragmentManager.fragments.single { it is ChatFragment } as ChatFragment
        assertTrue(chat.isVisible && chat.raiseHand)
        assertEquals("u1", chat.receiverId)
        assertFalse(activity.room().isVisible)
        val load = server.requests.single { it.url.encodedPath.endsWith("/audience-chat") }
        assertEquals("u1", load.url.parameters["user_id"])
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.room().isVisible)
    }

    /** Jobs 93–94: the moderator's own raise-hand entry opens, in the room, the list of raise-hand chats to answer. */
    @Test
    fun moderatorSeesTheRaiseHandChats() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        val activity = join()
        activity.room().showDialog("u1", "Ann")
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.room().childFragmentManager.fragments.single { it is RaiseHandChatUsersFragment }
        assertTrue(list.isVisible)
        assertTrue(activity.room().isVisible)
        assertTrue("GET /v1/roundtable/raise-hand" in server.paths())
    }

    /** Job 98: the one ⋮ on the room's screen opens the room's menu (the default toolbar's own ⋮ opened nothing and is hidden). */
    @Test
    fun shownOptionsButtonOpensTheRoomMenu() {
        val activity = join()
        fun all(v: android.view.View): List<android.view.View> =
            if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        val shown = all(activity.roundTableBinding.root).filter { it.id == com.jalrivan.app.R.id.more_options && it.isShown }
        assertEquals(listOf<android.view.View>(activity.roundTableBinding.toolbar.moreOptions), shown)

        shown.single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = androidx.appcompat.widget.PopupMenu::class.java.getDeclaredField("mPopup").apply { isAccessible = true }
            .get(activity.popupMenu) as androidx.appcompat.view.menu.MenuPopupHelper
        assertTrue(popup.isShowing)
    }

    /** Job 93: the moderator's room menu opens the muted audience panel, filled with the room's muted users. */
    @Test
    fun moderatorOpensTheMutedAudience() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        val activity = join()
        val item = activity.popupMenu.menu.findItem(com.jalrivan.app.R.id.muted_audience)
        assertTrue(item.isVisible)
        activity.onMenuItemClick(item)
        shadowOf(Looper.getMainLooper()).idle()

        val panel = activity.supportFragmentManager.fragments.single { it is RoundTableFragment } as RoundTableFragment
        assertTrue(panel.isVisible)
        assertEquals(listOf("mo"), panel.participants.map { it.username })
    }

    /** Job 93: the moderator's options menu on a speaker's tile (Mute) turns that speaker's mic through the room's toggle-mic. */
    @Test
    fun tileMenuTogglesTheParticipantsMic() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        val list = room.binding!!.publisherView
        val adapter = room.participantAdapter
        adapter.participants.add(io.livekit.android.room.participant.RemoteParticipant("PA_w", "wes"))
        val holder = adapter.onCreateViewHolder(list, 0) as com.jalrivan.app.realtime.view.adapter.PublisherAdapter.PublisherViewHolder
        adapter.onBindViewHolder(holder, 0)
        holder.binding.optionsButton.performClick()
        server.requests.clear()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(com.jalrivan.app.R.id.mute))
        shadowOf(Looper.getMainLooper()).idle()

        val toggle = server.requests.single { it.url.encodedPath.endsWith("/toggle-mic") }
        assertEquals("wes", org.json.JSONObject(server.body(toggle)!!).getString("user_id"))
    }

    /** Job 93: the moderator gets the options on the tile of a speaker whose username holds hers (joann, for ann). */
    @Test
    fun moderatorGetsTheOptionsOfASpeakerWhoseNameHoldsHers() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        val adapter = room.participantAdapter
        adapter.participants.add(io.livekit.android.room.participant.RemoteParticipant("PA_j", "joann"))
        val holder = adapter.onCreateViewHolder(room.binding!!.publisherView, 0) as com.jalrivan.app.realtime.view.adapter.PublisherAdapter.PublisherViewHolder
        adapter.onBindViewHolder(holder, 0)
        assertEquals(android.view.View.VISIBLE, holder.binding.optionsButton.visibility)
    }

    /** Jobs 93, 97: the moderator's ⋮ on a room post opens the room's menu, whose items act in the room: Mute @wes restricts wes's posts. */
    @Test
    fun moderatorsPostMenuMutesTheAuthor() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann").dropLast(1) + ""","open_to_all":"public"}"""
        token = LiveRoomServer.stageToken("moderator")
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val panel = join().room().interactionPanel
        panel.handleNewPost(wesPost())
        val adapter = panel.adapter1!!
        val holder = adapter.onCreateViewHolder(panel.binding!!.interactionsView, 0)
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.findViewById<android.view.View>(com.jalrivan.app.R.id.setting).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        val items = (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() }
        assertTrue(items.toString(), items.containsAll(listOf("Mute @wes", "Add as a wildcard", "Mark as star")))

        server.requests.clear()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(5))
        shadowOf(Looper.getMainLooper()).idle()
        val mute = server.requests.single { it.url.encodedPath.endsWith("/post/post-restriction") }
        assertEquals("w1", org.json.JSONObject(server.body(mute)!!).getString("user_id"))
    }

    /** Jobs 93, 95: a page with two starred posts, for the moderator, closes the panel to the audience controls once (the second add stopped the room). */
    @Test
    fun starredPostsPageClosesTheModeratorsPanel() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        token = LiveRoomServer.stageToken("moderator")
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        room.showChildFragment(room.interactionPanel)
        shadowOf(Looper.getMainLooper()).idle()
        val posts = listOf("p1", "p2").map { wesPost(it, starred = true) }
        room.interactionPanel.liveDataObserver.onChanged(Resource.OnSuccess(domain.model.LibRtInteractionsData(2, posts)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.audienceControlsFragment.isAdded)
    }

    /** Job 104: the details panel's Share (it holds its word) fetches the round table's link and opens the share sheet with it. */
    @Test
    fun detailsPanelSharesTheRoundTableLink() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val panel = join().room().roomController
        val share = panel.binding!!.share
        assertEquals("Share", share.text.toString())
        share.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val action = server.requests.single { it.url.encodedPath.endsWith("/rt-action") }
        assertEquals("SHARE", org.json.JSONObject(server.body(action)!!).getString("rt_action"))
        val sheet = panel.childFragmentManager.findFragmentByTag("ModalBottomSheet")!!
        assertTrue(sheet.requireArguments().getString("LinkShare")!!.startsWith("https://www.app.example/roundtable?id=rt-1"))
    }

    /** Job 96: the room's chat (showAudience, as the controls' chat button calls it) opens the panelists' / audience chat. */
    @Test
    fun chatButtonOpensTheAudienceChat() {
        val activity = join()
        activity.room().showAudience()
        shadowOf(Looper.getMainLooper()).idle()

        val chat = activity.supportFragmentManager.fragments.single { it is ChatFragment } as ChatFragment
        assertTrue(chat.isVisible)
        assertFalse(chat.raiseHand)
        assertTrue("GET /v1/roundtable/panelist-chat" in server.paths())
        // The page's messages are listed.
        assertEquals(listOf("Next up: floods"), chat.messages.map { it.message })
    }

    /** Job 96: on the stage (the moderator publishes) the interactions panel's chat button opens the panel chat, which writes to the panelists. */
    @Test
    fun panelChatButtonWritesToThePanel() {
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann")
        token = LiveRoomServer.stageToken("moderator")
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = join()
        val chatButton = activity.room().interactionPanel.binding!!.chat
        assertTrue(chatButton.isShown)
        chatButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chat = activity.supportFragmentManager.fragments.single { it is ChatFragment && it.isVisible } as ChatFragment
        chat.binding!!.message.setText("Next question")
        chat.binding!!.send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("POST /v1/roundtable/panelist-message" in server.paths())
        assertFalse("POST /v1/roundtable/audience-chat" in server.paths())
    }

    /** Job 97: the room tells its chats which users are on stage as wildcards, as the round table lists them. */
    @Test
    fun wildcardUsersOfTheRoundTableAreKnownToTheChats() {
        roundTable = LiveRoomServer.roundTableJson().dropLast(1) +
            ""","wildcard_users":[{"wildcard-user":{"name":"Wes","username":"wes"},"user_id":"w1"}]}"""
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = join()
        activity.room().showAudience()
        shadowOf(Looper.getMainLooper()).idle()

        val chat = activity.supportFragmentManager.fragments.single { it is ChatFragment } as ChatFragment
        assertTrue(chat.hostListener!!.isEnabled("w1"))
        assertFalse(chat.hostListener!!.isEnabled("u1"))
    }

    /** Job 95: a post made during the round table (the room's InteractionPostEvent) lands at the head of the interaction feed, once, and the feed lays it out. */
    @Test
    fun livePostsLandInTheInteractionFeed() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        val post = wesPost()
        repeat(2) { room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.InteractionPostEvent(post)) } }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("p1"), room.interactionPanel.postList.map { it.id })
        // The feed's list (the panel's layout) lays its rows out: it has a layout manager.
        val panel = android.view.LayoutInflater.from(room.requireContext()).inflate(com.jalrivan.app.R.layout.fragment_interaction, null)
        assertTrue(panel.findViewById<androidx.recyclerview.widget.RecyclerView>(com.jalrivan.app.R.id.interactions_view).layoutManager != null)
    }

    /** Job 95: a post row of the interaction feed shows the post's text, and its like button likes the post in the room. */
    @Test @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-hdpi")
    fun feedRowShowsTheTextAndLikes() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        val post = wesPost()
        room.showChildFragment(room.interactionPanel)
        shadowOf(Looper.getMainLooper()).idle()
        room.interactionPanel.handleNewPost(post)
        val list = room.interactionPanel.binding!!.interactionsView
        val adapter = room.interactionPanel.adapter1!!
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        val text = holder.itemView.findViewById<android.widget.TextView>(com.jalrivan.app.R.id.normalpost_text)
        assertEquals("Good point", text.text.toString())
        assertEquals(android.view.View.VISIBLE, text.visibility)

        server.requests.clear()
        holder.itemView.findViewById<android.view.View>(com.jalrivan.app.R.id.btn_like).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val like = server.requests.single { it.url.encodedPath.endsWith("/post/post-action") }
        assertEquals("p1", org.json.JSONObject(server.body(like)!!).getString("post_id"))

        // Folded (the header's Down, on the phone's screen), the panel keeps its header and post field whole, above its
        // row of buttons; the tiles get the rest.
        val panel = room.interactionPanel.binding!!
        panel.collapse.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.binding!!.roomContainer.height >= panel.title.height + panel.message.height)
        assertTrue("header ${panel.close.bottom}, field ${panel.message.top}", panel.close.bottom in 1..panel.message.top)
        // The fold hides the size toggle, not the room's sound.
        assertEquals(listOf(true, false), listOf(panel.volume.isShown, panel.increaseViewSize.isShown))
    }

    /** Job 91: an audience member of a plain round table that has started gets the audience controls (no wait for the moderator). */
    @Test
    fun audienceGetsTheAudienceControls() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        assertTrue(room.roomController.isVisible)
        assertTrue(room.childFragmentManager.fragments.none { it is com.jalrivan.app.roundtable.view.fragment.TimerFragment })
    }

    /** Jobs 95, 94: the audience controls' interaction button opens the interactions panel, with its raise hand; its close returns to the controls. */
    @Test
    fun audienceInteractionButtonOpensTheInteractions() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        room.roomController.binding!!.interaction.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.interactionPanel.isVisible)
        assertTrue(room.interactionPanel.binding!!.raiseHand.isShown)
        room.interactionPanel.binding!!.close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.roomController.isVisible)
    }

    /** Job 97: the user taken off the stage as a wildcard (the room's wildcard-removed event for the user's id) is back in the audience. */
    @Test
    fun wildcardTakenOffTheStageIsBackInTheAudience() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        room.showChildFragment(room.interactionPanel)
        shadowOf(Looper.getMainLooper()).idle()
        room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.WildcardUserRemovedEvent("u1")) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.roomController.isVisible)
        assertFalse(room.interactionPanel.isVisible)
    }

    /** Job 95: the room toolbar's star opens the starred posts' panel, which loads the round table's starred posts; back is back in the room. */
    @Test
    fun starOpensTheStarredPosts() {
        val activity = join()
        activity.roundTableBinding.toolbar.starred.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.starMessageFragment!!.isVisible)
        assertTrue(server.requests.any { it.url.encodedPath.endsWith("/post/starred-post") })
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.room().isVisible)
        assertFalse(activity.isFinishing)
    }

    /** Job 94: the moderator deleting an audience member's raise-hand chat (named by the user's id) closes that open chat. */
    @Test
    fun deletedRaiseHandChatCloses() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = join()
        val room = activity.room()
        room.showDialog("u1", "Ann")
        shadowOf(Looper.getMainLooper()).idle()
        room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.RaiseHandDeleteChatEvent("u1", "ann")) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.room().isVisible)
        assertFalse(activity.supportFragmentManager.fragments.any { it is ChatFragment && it.isVisible })
    }

    /** Job 97: the room's wildcard messages arriving empty (none yet) scroll nowhere: -1 is no position to scroll to. */
    @Test
    fun noWildcardMessagesYetScrollsNowhere() {
        val room = join().room()
        room.scrollWildcardMessages(-1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.isVisible)
    }

    /** Job 97: a post the moderator made a wildcard message (the room's wildcard-post event) shows in the room's strip, with its author and text. */
    @Test
    fun wildcardMessageShowsInTheStrip() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val room = join().room()
        val post = wesPost()
        room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.WildcardPostEvent(post)) }
        shadowOf(Looper.getMainLooper()).idle()
        val row = room.binding!!.wildcardMessagesView.getChildAt(0)
        assertEquals("Good point", row.findViewById<android.widget.TextView>(com.jalrivan.app.R.id.tvDescription).text.toString())
    }

    /** Job 94: the raised hands list the users of the server's page (the page comes as its users and their total). */
    @Test
    fun raisedHandsListTheirUsers() {
        val activity = join()
        val panel = com.jalrivan.app.roundtable.view.fragment.RaiseHandChatUsersFragment().apply { callbacks = activity.roundTableData }
        activity.room().showChildFragment(panel)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, panel.adapter.itemCount)
    }

    /** Job 94: the raise-hand chat's rows show each message's sender and text. */
    @Test
    fun raiseHandChatShowsItsMessages() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = join()
        activity.room().showDialog("u1", "Ann")
        shadowOf(Looper.getMainLooper()).idle()
        val chat = activity.supportFragmentManager.fragments.single { it is ChatFragment && it.isVisible }
        val row = (chat.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.jalrivan.app.R.id.messages_view)).getChildAt(0)
        assertEquals("May I ask about the floods?", row.findViewById<android.widget.TextView>(com.jalrivan.app.R.id.message).text.toString())
        assertEquals("ann", row.findViewById<android.widget.TextView>(com.jalrivan.app.R.id.name).text.toString())
    }

    /** Job 97: the moderator (the user's id is the moderator's) hears that a wildcard invitation was declined. */
    @Test
    fun moderatorHearsOfADeclinedWildcard() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        roundTable = LiveRoomServer.roundTableJson(moderator = "ann").replace(""""username":"ann",""", """"user_id":"u1","username":"ann",""")
        val room = join().room()
        room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.WildcardRejectEvent("wes")) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("wes declined the wildcard invitation", shadowOf(dialog).message.toString())
    }

    /** End of the room: the room's "ended" event closes the screen and hands "isEnded" to the screen that opened it. */
    @Test
    fun endedRoomClosesWithTheReason() {
        roundTable = LiveRoomServer.roundTableJson().dropLast(1) + ""","outro_url":""}"""
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = join()
        val room = activity.room()
        room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.RoomEndedEvent) }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(1, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isEnded", false))
    }

    /** A room left because the same user joined elsewhere tells so to the room's events, not a lost connection. */
    @Test
    fun duplicateIdentityDisconnectIsToldAsSuch() {
        val room = join().room()
        val events = mutableListOf<RoomEvent2>()
        room.lifecycleScope.launch { room.roomViewModel.updates.collect { events += it } }
        room.roomViewModel.session.repository.getRoom().handleDisconnect(io.livekit.android.events.DisconnectReason.DUPLICATE_IDENTITY)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        assertEquals(listOf(RoomEvent2.DuplicateIdentityDisconnectEvent), events)
    }

    /** Job 100: leaving the app puts the joined room in a picture-in-picture window whose mic control presses the room's mic button. */
    @Test
    fun leavingTheAppKeepsTheRoomInPictureInPicture() {
        val activity = join()
        controller.userLeaving()
        assertTrue(activity.isInPictureInPictureMode)

        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        shadowOf(Looper.getMainLooper()).idle()
        // The window shows the room's picture-in-picture view.
        assertTrue(activity.pipFragment.isVisible && activity.room().isHidden)
        var micPressed = false
        activity.room().binding!!.micButton!!.setOnClickListener { micPressed = true }
        app.sendBroadcast(Intent("pip_control").setPackage(app.packageName).putExtra("control_type", 5))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(micPressed)
        activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
        assertFalse(PictureInPictureHelper.cameraEnabled)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.room().isVisible && activity.pipFragment.isHidden)
    }
}
