package com.jalrivan.app.views.homenew

import android.content.Intent
import android.os.Looper
import com.jalrivan.app.api.Post
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.home.impression.SelfImpressionActivity
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.home.actions.PollVoteCallback
import com.google.gson.Gson
import com.jalrivan.app.api.post.PostResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 39, 27-31, 34, 36: a hashtag's top posts in the search screen and the actions on a post's row. */
@RunWith(RobolectricTestRunner::class)
class HomeNewFragmentTest {

    /** How often the hashtag's list was asked for again when the screen resumed (the search already asked). */
    private var loadsOnResume = 0

    private fun openHashtag(): Pair<SearchExpandNetworkActivity, HomeNewFragment> {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val intent = Intent().putExtra("IS_POST", true).putExtra("HASH_TAG_VALUE", "#cricket")
        val started = Robolectric.buildActivity(SearchExpandNetworkActivity::class.java, intent).create().start().postCreate(null)
        val asked = org.robolectric.shadows.ShadowLog.getLogsForTag("sendRequestForData").size
        val a = started.resume().visible().get()
        loadsOnResume = org.robolectric.shadows.ShadowLog.getLogsForTag("sendRequestForData").size - asked
        shadowOf(Looper.getMainLooper()).idle()
        val f = a.supportFragmentManager.fragments.filterIsInstance<HomeNewFragment>().single()
        return a to f
    }

    private fun page(f: HomeNewFragment, type: String = "TEXT") {
        val posts = (1..2).joinToString(",") {
            """{"_id":"r$it","post_id":"p$it","page_id":"pg$it","type":"$type","media_type":"TEXT","user_id":"u9","username":"ravi","name":"Ravi","raw_text":"post $it #cricket","polling_data":{"question":"Who wins?","options":["India","Chile"],"result":{"percent":["0","0"]}}}"""
        }
        PaginationCallback(f, "/trends/top/#cricket", "").onResult(200, """{"code":200,"data":{"old_post":[$posts]}}""")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Job 39: the hashtag opens its top posts (asked for once), which the reply fills into the list. */
    @Test
    fun hashtagShowsTopPosts() {
        val (_, f) = openHashtag()
        assertEquals("HASH_TOP", f.screenType)
        assertEquals("/#cricket", f.pathSuffix)
        assertEquals(0, loadsOnResume)
        page(f)
        assertEquals(2, f.posts.size)
        assertEquals(2, f.recyclerView!!.adapter!!.itemCount)
    }

    /** Job 27: a like reply sets the row's counts (its child, what the like acts on, is the row's own post) and puts the user among those who liked it. */
    @Test
    fun likeReplyUpdatesRow() {
        val (_, f) = openHashtag()
        page(f)
        val post = f.posts[0] as Post
        post.child = arrayListOf(Post().apply { id = post.id; postId = post.postId })
        app.home.actions.LikeClickCallback(0, post, f).onResult(200,
            """{"code":200,"data":{"post_id":"r1","likes":5,"self_likes":1,"dislikes":0,"self_dislikes":0}}""")
        assertEquals(5, (f.posts[0] as Post).like.toInt())
        assertEquals("asha", (f.posts[0] as Post).likedUsernames[0].username)
    }

    /** Job 41: a row's reply button reaches the fragment (the row's PostView is handed it), which opens the composer on the row's post. */
    @Test
    fun rowReplyButtonOpensComposer() {
        val (a, f) = openHashtag()
        val child = """{"_id":"r1","post_id":"p1","type":"POST","media_type":"TEXT","user_id":"u9","username":"ravi","raw_text":"post #cricket"}"""
        PaginationCallback(f, "/trends/top/#cricket", "").onResult(200,
            """{"code":200,"data":{"old_post":[${child.dropLast(1)},"child":[$child]}]}}""")
        shadowOf(Looper.getMainLooper()).idle()
        f.recyclerView!!.measure(0, 0); f.recyclerView!!.layout(0, 0, 1080, 1920)
        f.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.jalrivan.app.R.id.btn_reply).performClick()
        val reply = shadowOf(a).nextStartedActivity
        assertEquals(com.jalrivan.app.buzz.BuzzActivity::class.java.name, reply.component!!.className)
        assertEquals("COMMENT", reply.getStringExtra("EXTRA_MESSAGE_TYPE"))
        assertEquals("p1", reply.getParcelableExtra<Post>("EXTRA_POST")!!.postId)
    }

    /** Jobs 29, 34, 36: report opens the report screen, insights the analytics screen, share the system sheet, copy link the clipboard. */
    @Test
    fun rowActionsOpenReportInsightsAndShare() {
        val (a, f) = openHashtag()
        page(f)
        val post = f.posts[0] as Post
        f.onItemClick(0, 213, post)
        assertEquals(ReportPostActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        f.onItemClick(0, 220, post)
        val insights = shadowOf(a).nextStartedActivity
        assertEquals(SelfImpressionActivity::class.java.name, insights.component!!.className)
        assertEquals("p1", insights.getParcelableExtra<Post>("EXTRA_POST")!!.postId)
        f.onItemClick(0, 221, post)
        val share = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("r1"))
        f.onItemClick(0, 207, post)
        val clip = (a.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().contains("r1"))
    }

    /** Job 28: muting a conversation flips the row and says so; muting again unmutes. */
    @Test
    fun muteConversationTogglesRow() {
        val (_, f) = openHashtag()
        page(f)
        f.onItemClick(0, 214, f.posts[0] as Post)
        assertTrue((f.posts[0] as Post).isMuteConversation)
        assertEquals(f.getString(com.jalrivan.app.R.string.succ_mute_conv), ShadowToast.getTextOfLatestToast())
        f.onItemClick(0, 214, f.posts[0] as Post)
        assertFalse((f.posts[0] as Post).isMuteConversation)
        assertEquals(f.getString(com.jalrivan.app.R.string.succeffuly_unmute_conv), ShadowToast.getTextOfLatestToast())
    }

    /** Job 30: Delete post in the row's ⋮ menu (the user's own post) asks first; confirming removes the row. */
    @Test
    fun deleteAsksThenRemovesRow() {
        val (_, f) = openHashtag()
        page(f)
        (f.posts[0] as Post).let { it.self = 1; it.child = arrayListOf(it) } // a row's child is its own post
        f.recyclerView!!.measure(0, 0); f.recyclerView!!.layout(0, 0, 1080, 1920)
        f.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.jalrivan.app.R.id.setting).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(2))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, f.posts.size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, f.posts.size)
        assertEquals("r2", (f.posts[0] as Post).id)
        assertEquals(1, f.recyclerView!!.adapter!!.itemCount)
    }

    /** Job 31: a poll vote from the row's option is confirmed first; the server's tally replaces the row's poll, an error code leaves it. */
    @Test
    fun pollVoteConfirmsThenShowsTally() {
        val (_, f) = openHashtag()
        page(f, "POLL")
        f.recyclerView!!.measure(0, 0); f.recyclerView!!.layout(0, 0, 1080, 1920)
        val options = ArrayList<android.view.View>()
        f.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewsWithText(options, "Chile", android.view.View.FIND_VIEWS_WITH_TEXT)
        options.single().performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString().contains("Chile"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val failed = Gson().fromJson("""{"code":253}""", PostResponse::class.java)
        PollVoteCallback(f, 0).onResponse(null, Response.success(failed))
        assertEquals(f.getString(com.jalrivan.app.R.string.failed_to_perform_the_action), ShadowToast.getTextOfLatestToast())
        assertEquals("0", (f.posts[0] as Post).pollingData.result.percents[1])
        val tally = Gson().fromJson("""{"code":200,"data":{"polling_data":{"question":"Who wins?","options":["India","Chile"],
            "result":{"percent":["25","75"]}}}}""", PostResponse::class.java)
        PollVoteCallback(f, 0).onResponse(null, Response.success(tally))
        assertEquals("75", (f.posts[0] as Post).pollingData.result.percents[1])
    }

    /** Job 27: in the HOME feed (HomeFeedsAdapter rows) a guest's like asks them to log in instead of reaching the server. */
    @Test
    fun guestLikeInTheFeedAsksToLogIn() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"guest_1","_id":"g1","new_user":true}""").commit()
        OffLineCalls.install()
        try {
            val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
            val f = HomeNewFragment.newInstance("HOME", "")
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
            page(f)
            val row = f.recyclerView!!.findViewHolderForAdapterPosition(0) as HomeFeedsAdapter.CustomViewHolder
            row.btn_like.performClick()
            assertTrue(ShadowDialog.getLatestDialog() is PreLoginDialog)
        } finally {
            OffLineCalls.uninstall()
        }
    }
}
