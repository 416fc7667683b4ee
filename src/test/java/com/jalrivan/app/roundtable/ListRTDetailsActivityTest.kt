/*
 * Covers ListRTDetailsActivity from two entry points: a VIEW intent whose link carries an id query
 * parameter, and a ROUNDT_ID extra. Most tests install a LiveRoomServer that answers through
 * LiveRoomServer.joinReply with a round-table JSON adjusted by string edits. They then store a
 * user model, build the page and idle the main looper. Each test clicks views and reads toasts,
 * visibilities, started intents or the paths OffLineCalls recorded. The two tests configured with
 * the OffLineCalls.Sent shadow are the ones that read OffLineCalls.sent.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.jalrivan.app.R
import app.room.event.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertNull

/** Job 67: round-table details page opened from a link "?id=": it loads that round table, and says so when it cannot. */
@RunWith(RobolectricTestRunner::class)
class ListRTDetailsActivityTest {
    @org.junit.Before fun offLine() = OffLineCalls.install()
    @org.junit.After fun online() = OffLineCalls.uninstall()

    @Test
    fun deepLinkLoadsTheRoundTableAndReportsAFailure() {
        // This user has new_user false and a token; the guest test below uses new_user true
        // instead.
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        // The round-table id comes only from the link's id query parameter, here rt9.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://jalrivan.example/rt?id=rt9"))
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, intent).setup().get()
        assertEquals("rt9", activity.roundTableId)

        // Setting OnFailed straight into the view model's LiveData reaches the failure branch
        // without any server reply. After idling, the progress bar should be hidden and the
        // facing_difficulty_rt toast shown.
        activity.viewModel.roundTableLiveData.value = Resource.OnFailed("no such round table")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility)
        assertEquals(activity.getString(R.string.facing_difficulty_rt), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Job 67: a guest's "Join now" on a live round table goes through the anonymous rt-action; when the
     * server refuses because the round table was cancelled, the page says so and stays open.
     */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun guestJoinOfACancelledRoundTableSaysSo() {
        // Every call OffLineCalls answers gets this status 400 cancelled reply. Only the rt-action
        // call is checked below.
        OffLineCalls.replies = { """{"status":400,"message":"This RoundTable is cancelled."}""" }
        // Replacing the first "{" adds empty speakers, topics, tags and past_rtid arrays at the
        // start of the round-table object.
        val live = LiveRoomServer.roundTableJson().replaceFirst("{", "{\"speakers\":[],\"topics\":[],\"tags\":[],\"past_rtid\":[],")
        // joinReply can return null. Those requests get an empty object instead.
        LiveRoomServer { LiveRoomServer.joinReply(it, live) ?: "{}" }.installIn(RuntimeEnvironment.getApplication())
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"g1\",\"username\":\"guest\",\"name\":\"Guest\",\"new_user\":true,\"token\":\"t\"}")
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, Intent().putExtra("ROUNDT_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.buttonjoinnow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Keeping only paths that contain rt-action shows that exactly one such call was made, and
        // that it was the anonymous v2 one.
        assertEquals(listOf("/round-table/v2/anonymous/rt-action"), OffLineCalls.sent.map { it.url.encodedPath }.filter { "rt-action" in it })
        assertEquals(activity.getString(R.string.this_round_table_is_cancelled), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility)
        // No activity was started, so after the refusal the page stays where it is.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Job 67: a round table with a recording shows it in the page's player, paused until play is pressed. */
    @Test
    fun recordingPlaysInThePage() {
        // The empty media_recording is replaced with an HLS playlist URL, so the page has a
        // recording to load.
        val recorded = LiveRoomServer.roundTableJson().replaceFirst("{", "{\"speakers\":[],\"topics\":[],\"tags\":[],\"past_rtid\":[],")
            .replace("\"media_recording\":\"\"", "\"media_recording\":\"https://cdn.example/rt-1.m3u8\"")
        LiveRoomServer { LiveRoomServer.joinReply(it, recorded) ?: "{}" }.installIn(RuntimeEnvironment.getApplication())
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, Intent().putExtra("ROUNDT_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val player = activity.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(R.id.setVideoRec)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.videoContainerRec).visibility)
        // playWhenReady false means the player is loaded but stays paused until play is pressed.
        assertEquals(false, player.player!!.playWhenReady)
    }

    /** Job 67: the owner's "edit panel" hands the edit screen each panelist with its intro and type. */
    @Test
    fun editPanelKeepsThePanelistsIntro() {
        // owner "me" matches the stored user's username "me". The one speaker carries a bio,
        // user_type USER, type Normal and has_confirmed 1.
        val rt = LiveRoomServer.roundTableJson(owner = "me").replaceFirst("{", "{\"topics\":[],\"tags\":[],\"past_rtid\":[]," +
            "\"speakers\":[{\"name\":\"Ann\",\"username\":\"ann\",\"user_type\":\"USER\",\"bio\":\"Climate scientist\",\"user_id\":\"u6\",\"type\":\"Normal\",\"has_confirmed\":1}],")
        LiveRoomServer { LiveRoomServer.joinReply(it, rt) ?: "{}" }.installIn(RuntimeEnvironment.getApplication())
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, Intent().putExtra("ROUNDT_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.edt_panelist).performClick()
        // The intent the page started is given to a real ModerPanelRTActivity, so its extras are
        // read the way the edit screen reads them.
        val edit = Robolectric.buildActivity(ModerPanelRTActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(listOf("ann", "Climate scientist", "USER"), edit.panelists.single().let { listOf(it.username, it.bio, it.user_type) })
    }

    /** Job 67: when the owner's transfer of owner rights can't reach the server, the page says so. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun aFailedRightsTransferSaysSo() {
        val rt = LiveRoomServer.roundTableJson(owner = "me").replaceFirst("{", "{\"speakers\":[],\"topics\":[],\"tags\":[],\"past_rtid\":[],")
        LiveRoomServer { LiveRoomServer.joinReply(it, rt) ?: "{}" }.installIn(RuntimeEnvironment.getApplication())
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, Intent().putExtra("ROUNDT_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Toasts left from loading are cleared, so the latest toast checked below can only come
        // from the transfer.
        ShadowToast.reset()

        // ClickDispatcher is invoked directly with the activity, the number 10 and a new
        // PopupWindow. The path check below shows the request it leads to.
        com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(activity, 10, android.widget.PopupWindow(activity)).onClick(View(activity))
        shadowOf(Looper.getMainLooper()).idle()
        // Only paths containing "rights" are kept, so other calls the page makes do not affect
        // this check.
        assertEquals(listOf("/round-table/change_moderator_rights/"), OffLineCalls.sent.map { it.url.encodedPath }.filter { "rights" in it })
        assertEquals(activity.getString(R.string.facing_difficulty_rt), ShadowToast.getTextOfLatestToast())
    }

    /** Job 67 under the Tamil locale: the page opens on its own layout (its join button, toolbar and share link). */
    @Test @Config(qualifiers = "ta")
    fun pageOpensUnderTamil() {
        // No LiveRoomServer is installed and the looper is not idled. The checks read only the
        // views present right after setup under the ta qualifier.
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, Intent().putExtra("ROUNDT_ID", "rt-1")).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.share).visibility)
        // The is-check turns a different widget class for buttonjoinnow into an ordinary assertion
        // failure.
        assertEquals(true, activity.findViewById<View>(R.id.buttonjoinnow) is android.widget.Button)
    }

    /** Job 67: a round table with no topics, categories or past round tables opens, saying it has none. */
    @Test
    fun aRoundTableWithoutTopicsOrCategoriesOpens() {
        // Only speakers is added; topics, tags and past_rtid are left as roundTableJson produces
        // them. The page must then show catNoData and tagNoData.
        val bare = LiveRoomServer.roundTableJson().replaceFirst("{", "{\"speakers\":[],")
        LiveRoomServer { LiveRoomServer.joinReply(it, bare) ?: "{}" }.installIn(RuntimeEnvironment.getApplication())
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, Intent().putExtra("ROUNDT_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.catNoData).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tagNoData).visibility)
    }
}
