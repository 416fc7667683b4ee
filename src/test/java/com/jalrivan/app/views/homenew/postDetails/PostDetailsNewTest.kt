/*
 * Robolectric tests of the post detail screen. Each test stores a user model in preferences,
 * builds PostDetailsNew from newIntent and idles the main looper. Server replies come from
 * handlers installed on RxRetrofitReplies, which also records the requests sent. The tests cover
 * the first load, the thread callback replacing that load, a failed thread load closing the
 * screen, both share sheets and a guest's poll tap.
 */
package com.jalrivan.app.views.homenew.postDetails

import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 35: a post's detail thread: the post with its replies (post-single), then the thread the server sends; a failed load closes it. */
@RunWith(RobolectricTestRunner::class)
class PostDetailsNewTest {
    /**
     * Runs after every test, so a reply installed for one test cannot answer another test's calls,
     * and recorded requests do not build up across tests.
     */
    @After
    fun reset() = com.jalrivan.app.buzz.RxRetrofitReplies.reset()

    @Test
    fun threadReplacesPostAndFailureCloses() {
        // With new_user false the stored user is not a guest; the poll test at the end stores
        // new_user true to get a guest.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        // The TypeToken makes Gson fill the generic ApiResponse2<Post> with a real Post, so
        // comments_list holds posts rather than raw maps.
        val single = Gson().fromJson<com.jalrivan.app.api.ApiResponse2<Post>>("""{"code":200,"data":{"_id":"r2","post_id":"p2","type":"TEXT","raw_text":"reply",
            "comments_list":[{"_id":"r3","post_id":"p3","type":"TEXT","media_type":"TEXT","user_id":"u9","username":"ravi","raw_text":"t r3"}]}}""",
            object : com.google.gson.reflect.TypeToken<com.jalrivan.app.api.ApiResponse2<Post>>() {}.type)
        // This handler answers every request the activity makes while it is set up, including its
        // post-single load.
        com.jalrivan.app.buzz.RxRetrofitReplies.install { retrofit2.Response.success(single) }
        val post = Post().apply { id = "r2"; postId = "p2"; type = "TEXT"; text = "reply" }
        val intent = PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), post, 0)
        val a = Robolectric.buildActivity(PostDetailsNew::class.java, intent).setup().get()
        // The adapter puts the post first and its comments after it, so one comment gives the
        // order r2, r3.
        assertEquals(listOf("r2", "r3"), a.adapter.items.map { (it as Post).id })
        // Each post of the thread names the one it answers as its parent.
        val thread = listOf("r1" to "p1", "r2" to "p2", "r3" to "p3").joinToString(",") { (id, pid) ->
            """{"_id":"$id","post_id":"$pid","page_id":"pg","type":"TEXT","media_type":"TEXT","user_id":"u9","username":"ravi","name":"Ravi","raw_text":"t $id",
                "parent":[{"post_id":"p${pid.drop(1).toInt() - 1}"}]}"""
        }
        // The thread below has r1 answering p0, r2 answering p1 and r3 answering p2, so every
        // post's parent is the post before it.
        PaginationCallbackHandler(a).onResult(200, """{"code":200,"data":[$thread]}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The count is three, not five, so the thread replaced the earlier r2 and r3 rather than
        // being added to them.
        assertEquals(3, a.adapter.items.size)
        // The screen keeps the post with post_id p2, the middle of the thread, and not the
        // thread's first or last post.
        assertEquals("p2", a.post!!.postId)
        PaginationCallbackHandler(a).onError("gone")
        assertTrue(a.isFinishing)
        // The result code checked here is the one the activity set before finishing, which its
        // caller receives.
        assertEquals(110, shadowOf(a).resultCode)
    }

    /** Job 36: a post's share sheet offers sharing in the app (a DM) beside copying the link and sharing via. */
    @Test
    fun shareSheetOffersInAppShare() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val post = Post().apply { id = "r2"; postId = "p2"; type = "TEXT"; text = "reply" }
        val a = Robolectric.buildActivity(PostDetailsNew::class.java, PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), post, 0)).setup().get()
        // Position 0 is the detail post itself.
        a.onShare(0)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is looked up by its fragment tag; the !! fails the test if no sheet was added.
        val sheet = a.supportFragmentManager.findFragmentByTag("ShareBottomSheetDialog")!!
        assertEquals(android.view.View.VISIBLE, sheet.requireView().findViewById<android.view.View>(R.id.layout_shareyapp).visibility)
    }

    /** Asha's thread of a reply, with its send-to-Yapp sheet shown. */
    private fun showYappSheet(): Pair<PostDetailsNew, com.jalrivan.app.views.homenew.ShareonYaapBottom> {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val post = Post().apply { id = "r2"; postId = "p2"; type = "TEXT"; text = "reply" }
        val a = Robolectric.buildActivity(PostDetailsNew::class.java, PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), post, 0)).setup().get()
        // The post goes in as the "post" parcelable argument. The tag "yapp" lets the tests find
        // the sheet again, or find that it is gone.
        val sheet = com.jalrivan.app.views.homenew.ShareonYaapBottom().apply { arguments = android.os.Bundle().apply { putParcelable("post", post) } }
        sheet.show(a.supportFragmentManager, "yapp")
        // Idling commits the fragment transaction, so the sheet's view exists before the caller
        // uses it.
        shadowOf(Looper.getMainLooper()).idle()
        return a to sheet
    }

    /** Job 36: the server's 200 to an in-app share (send to Yapp) closes the sheet. */
    @Test
    fun inAppShareReplyClosesTheSheet() {
        val (a, sheet) = showYappSheet()
        // Only the code is set on the reply; 200 is enough for the sheet to close.
        sheet.onResponse(com.jalrivan.app.api.ApiResponse2<app.engagement.EngagementSummary>().apply { code = 200 })
        shadowOf(Looper.getMainLooper()).idle()
        // A null lookup means the sheet was dismissed and removed from the fragment manager.
        assertEquals(null, a.supportFragmentManager.findFragmentByTag("yapp"))
    }

    /** Job 36: a name typed into the send-to-Yapp sheet's search box is searched (user-search/all) and the users found are listed. */
    @Test
    fun inAppShareSearchListsUsers() {
        val (a, sheet) = showYappSheet()
        // The reply is typed through the TypeToken, so the sheet gets SearchUser objects.
        com.jalrivan.app.buzz.RxRetrofitReplies.install { retrofit2.Response.success(Gson().fromJson<Any>("""{"code":200,"data":[{"_id":"u7","username":"ravi"}]}""",
            object : com.google.gson.reflect.TypeToken<com.jalrivan.app.api.ApiResponse<com.jalrivan.app.api.search.SearchUser>>() {}.type)) }
        // Only the text is set and nothing is submitted, so the change to the text alone starts
        // the search.
        sheet.txtSearchUsers!!.setText("ra")
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one request is expected: the path /user-search/all with the form body
        // search_term=ra.
        assertEquals(listOf("/user-search/all search_term=ra"), com.jalrivan.app.buzz.RxRetrofitReplies.requests.map { it.url.encodedPath + " " + com.jalrivan.app.buzz.RxRetrofitReplies.bodyText(it) })
        assertEquals(listOf("ravi"), sheet.yaapAdapter!!.items.map { it.username })
    }

    /** Job 31: a guest who taps a poll option in a post's thread is asked to log in instead of voting. */
    @Test
    fun guestPollTapAsksToLogIn() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"_id":"g1","username":"guest_1","new_user":true}""").commit()
        // The poll has two options, zero percent for each and no voters yet.
        val poll = Gson().fromJson("""{"_id":"r1","post_id":"p1","type":"POLL","user_id":"u9","username":"ravi","raw_text":"Who wins?",
            "polling_data":{"question":"Who wins?","options":["India","Chile"],"result":{"percent":["0","0"],"allUserPolled":[]}}}""", Post::class.java)
        val a = Robolectric.buildActivity(PostDetailsNew::class.java, PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), poll, 0)).setup().get()
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        a.reclPostdetails.measure(0, 0); a.reclPostdetails.layout(0, 0, 1080, 1920)
        val option = a.reclPostdetails.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.lbloption)
        assertEquals("India", option.text.toString())
        option.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is PreLoginDialog)
    }
}
