/*
 * One Robolectric test: the post detail screen is opened with stubbed replies, its like count is
 * tapped, and the test checks the exact action-data request and that PostDetailsUserListActivity
 * is started with the likers. The reply is a typed ApiResponse2<UserPage>, and the test reads the
 * likers from the intent's extra without building the list activity.
 */
package com.jalrivan.app.views.homenew.postDetails

import com.jalrivan.app.ButterKnifeClicks
import android.os.Looper
import android.widget.TextView
import app.model6.UserPage
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.buzz.RxRetrofitReplies
import com.jalrivan.app.home.postdetails.PostDetailsUserListActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 33: from a post's details, the like count opens the list of users who liked it (action-data, type LIKE). */
@RunWith(RobolectricTestRunner::class)
class PostLikesListTest {

    @Before
    fun enableClicks() = ButterKnifeClicks.enable()

    @After
    fun reset() = RxRetrofitReplies.reset()

    @Test
    fun likeCountOpensTheLikersList() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val page = """{"code":200,"data":{"type":"LIKE","count":1,"users":[{"username":"ravi","name":"Ravi"}]}}"""
        val reply = Gson().fromJson<ApiResponse2<UserPage>>(page, object : com.google.gson.reflect.TypeToken<ApiResponse2<UserPage>>() {}.type)
        val single = Gson().fromJson<ApiResponse2<Post>>("""{"code":200,"data":{"_id":"r2","post_id":"p2","type":"TEXT","raw_text":"hello","like":1}}""",
            object : com.google.gson.reflect.TypeToken<ApiResponse2<Post>>() {}.type)
        // One handler serves both calls: action-data gets the likers page and every other request
        // gets the post.
        RxRetrofitReplies.install { r -> retrofit2.Response.success(if (r.url.encodedPath.endsWith("action-data")) reply else single) }
        // The like count is set through setLike here, and the server's copy has "like":1, so both
        // show one like.
        val post = Post().apply { id = "r2"; postId = "p2"; type = "TEXT"; text = "hello"; setLike(1) }
        val a = Robolectric.buildActivity(PostDetailsNew::class.java,
            PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), post, 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        a.reclPostdetails.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.heartcount).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val request = RxRetrofitReplies.requests.single { it.url.encodedPath.endsWith("action-data") }
        // The full URL is checked as well, so both the host and the path of the request are fixed.
        assertEquals("https://node.app.example/action-data", request.url.toString())
        // Here the type is LIKE in upper case, while the interactions count sends its type in
        // lower case.
        assertEquals("post_id=r2&type=LIKE", RxRetrofitReplies.bodyText(request))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PostDetailsUserListActivity::class.java.name, next.component?.className)
        // The UserPage travels as the parcelable extra "post", and the likers are read straight
        // from it.
        val list = next.getParcelableExtra("post", UserPage::class.java)!!
        assertEquals(listOf("ravi"), list.users.map { it.username })
    }
}
