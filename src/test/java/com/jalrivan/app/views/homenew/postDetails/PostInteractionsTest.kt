/*
 * One Robolectric test: the post detail screen is opened with stubbed replies, its interactions
 * count is tapped, and the test checks the action-data request, the activity started and the list
 * that activity shows. A single RxRetrofitReplies handler answers both the post-single load and
 * action-data, choosing by the URL path.
 */
package com.jalrivan.app.views.homenew.postDetails

import com.jalrivan.app.ButterKnifeClicks
import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.buzz.RxRetrofitReplies
import com.jalrivan.app.home.InteractionsActivity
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

/** Job 32: from a post's details, the interactions count opens who circulated, replied or quoted it (action-data, type interaction). */
@RunWith(RobolectricTestRunner::class)
class PostInteractionsTest {

    /**
     * Runs before each test; the tap on the interactions count below relies on that view's click
     * handling being enabled.
     */
    @Before
    fun enableClicks() = ButterKnifeClicks.enable()

    @After
    fun reset() = RxRetrofitReplies.reset()

    @Test
    fun interactionsCountOpensWhoInteracted() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        // Untyped like the endpoint's Observable<Object>: Gson hands back a map.
        val reply = Gson().fromJson("""{"code":200,"status":1,"data":{"type":"interaction","count":1,"users":[],
            "circulate":[{"username":"ravi","name":"Ravi","you_follow":true}],"reply":[],"quote":[]}}""", Any::class.java)
        val single = Gson().fromJson<ApiResponse2<Post>>("""{"code":200,"data":{"_id":"r2","post_id":"p2","type":"TEXT","raw_text":"hello","computed_interaction":1}}""",
            object : com.google.gson.reflect.TypeToken<ApiResponse2<Post>>() {}.type)
        // A path ending in action-data gets the interaction reply; any other request, such as
        // post-single, gets the post.
        RxRetrofitReplies.install { r -> retrofit2.Response.success(if (r.url.encodedPath.endsWith("action-data")) reply else single) }
        // computedInteraction is 1 here and in the server's copy, so the count shown is not zero.
        val post = Post().apply { id = "r2"; postId = "p2"; type = "TEXT"; text = "hello"; computedInteraction = 1 }
        val a = Robolectric.buildActivity(PostDetailsNew::class.java,
            PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), post, 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        a.reclPostdetails.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.interactioncount).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails the test if the tap sent no action-data request or sent more than one.
        val request = RxRetrofitReplies.requests.single { it.url.encodedPath.endsWith("action-data") }
        // The body carries the post's _id (r2), not its post_id (p2), with the type written in
        // lower case.
        assertEquals("post_id=r2&type=interaction", RxRetrofitReplies.bodyText(request))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(InteractionsActivity::class.java.name, next.component?.className)
        // The circulate list in the reply holds one user and the users list is empty, so the one
        // name shown must come from circulate.
        val list = Robolectric.buildActivity(InteractionsActivity::class.java, next).setup().get()
        assertEquals(listOf("ravi"), list.adapter.items.map { it.username })
    }
}
