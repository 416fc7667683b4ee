package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.room.event.Resource
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.prinoria.LiveRoomServer
import com.prinoria.domain.model.LibRtOtherUserProfileData
import com.prinoria.viewmodel.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 99: the round table's details panel in the room shows the owner and whether the user follows them. */
@RunWith(RobolectricTestRunner::class)
class RoundTableDetailsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private val server = LiveRoomServer { LiveRoomServer.joinReply(it) ?: "{}" }.installIn(app)

    @Test
    fun detailsPanelShowsTheOwnerAndTheFollowState() {
        val room = openAudienceControls()

        val panel = room.audienceControlsFragment
        assertTrue(panel.isVisible)
        assertEquals("@olga", panel.binding?.name?.text.toString())
        // The owner's profile reply (as the fragment's UserViewModel posts it) marks the user as a follower.
        ViewModelProvider(panel)[UserViewModel::class.java].profileState.value =
            Resource.OnSuccess(LibRtOtherUserProfileData("user", 12, true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(com.jalrivan.app.R.string.following), panel.binding?.follow?.text.toString())
        assertTrue(panel.binding!!.follow.isActivated)
    }

    /** Job 99: the panel's last message shows a text post that comes after a post with nothing to show. */
    @Test
    fun aTextPostAfterAnEmptyOneIsShown() {
        val room = openAudienceControls()

        // A video post without text leaves nothing to show; the text post after it is shown.
        room.onRoomChanged(Post().apply { username = "mia"; name = "Mia"; type = "POST"; mediaType = "VIDEO"; text = null })
        room.onRoomChanged(Post().apply { username = "mia"; name = "Mia"; type = "POST"; text = "Welcome all" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, room.audienceControlsFragment.binding!!.lastMessageLayout.visibility)
    }

    /** A logged-in user's embedded room with its audience controls shown. */
    private fun openAudienceControls(): RoomFragment {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        room.showAudienceControls()
        shadowOf(Looper.getMainLooper()).idle()
        return room
    }
}
