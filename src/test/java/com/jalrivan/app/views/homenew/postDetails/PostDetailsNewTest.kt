package com.jalrivan.app.views.homenew.postDetails

import android.os.Looper
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 35: a post's detail thread: the post at once, then the thread the server sends; a failed load closes it. */
@RunWith(RobolectricTestRunner::class)
class PostDetailsNewTest {
    @Test
    fun threadReplacesPostAndFailureCloses() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val post = Post().apply { id = "r2"; postId = "p2"; type = "TEXT"; text = "reply" }
        val intent = PostDetailsNew.newIntent(RuntimeEnvironment.getApplication(), post, 0)
        val a = Robolectric.buildActivity(PostDetailsNew::class.java, intent).setup().get()
        assertEquals(1, a.adapter.items.size)
        val thread = listOf("r1" to "p1", "r2" to "p2", "r3" to "p3").joinToString(",") { (id, pid) ->
            """{"_id":"$id","post_id":"$pid","page_id":"pg","type":"TEXT","media_type":"TEXT","user_id":"u9","username":"ravi","name":"Ravi","raw_text":"t $id"}"""
        }
        PaginationCallbackHandler(a).onResult(200, """{"code":200,"data":[$thread]}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, a.adapter.items.size)
        assertEquals("p2", a.post!!.postId)
        PaginationCallbackHandler(a).onError("gone")
        assertTrue(a.isFinishing)
        assertEquals(110, shadowOf(a).resultCode)
    }
}
