/*
 * A Robolectric test that stores a logged-in user and a token in PrefsHelper and has
 * RxRetrofitReplies answer the Retrofit call with three users instead of going to the network. It
 * then opens the mention screen for a post. It checks that exactly one request went out with the
 * post id, that the post's handle is shown, and that save returns code 200 with the usernames.
 */
package com.jalrivan.app.buzz

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.UserSearchResponse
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

/** Job 44: tag users in a reply: the post's mentioned users are fetched and the chosen usernames handed back. */
@RunWith(RobolectricTestRunner::class)
class MentionUserActivityTest {
    /**
     * The Rx plugin hooks are global, so they are cleared after each test to keep them out of
     * other tests.
     */
    @After
    fun reset() = RxRetrofitReplies.reset()

    @Test
    fun mentionedUsersAreFetchedAndChosenOnesReturned() {
        val user = UserAccount(); user.id = "u1"; user.username = "ann"
        PrefsHelper.putObject("KEY_USER_MODEL", user)
        PrefsHelper.putString("ACCESS_TOKEN", "tok")
        // With inlineMain = false, main-thread work is queued on the looper rather than run
        // inline, which is why the looper is idled after setup.
        RxRetrofitReplies.install(inlineMain = false) {
            retrofit2.Response.success(Gson().fromJson<ApiResponse2<UserSearchResponse>>(
                """{"code":200,"data":{"users":[{"_id":"1","username":"bob","name":"Bob"},{"_id":"2","username":"cy","name":"Cy"},{"_id":"3","username":"dee","name":"Dee"}]}}""",
                object : TypeToken<ApiResponse2<UserSearchResponse>>() {}.type))
        }
        // The post's username "bob" is what the handle label must show, with "@" in front.
        val post = Post(); post.id = "p1"; post.username = "bob"
        val ctx = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MentionUserActivity::class.java,
            Intent(ctx, MentionUserActivity::class.java).putExtra("post", post)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // single() throws if zero requests or more than one were made.
        val request = RxRetrofitReplies.requests.single()
        assertTrue(request.url.toString().endsWith("/comment-data"))
        // The form body holds only the post id, "p1".
        assertEquals("post_id=p1", RxRetrofitReplies.bodyText(request))
        assertEquals("@bob", activity.lblHandle.text.toString())

        activity.findViewById<Button>(R.id.btn_save_details).performClick()

        assertEquals(200, shadowOf(activity).resultCode)
        // No user was tapped before save, yet all three usernames come back in the order of the
        // reply.
        assertEquals(arrayListOf("bob", "cy", "dee"), shadowOf(activity).resultIntent.getStringArrayListExtra("data"))
    }
}
