/*
 * Opens the user list from a UserPage parsed by Gson and passed as the "post" extra. The first
 * test checks the title for type LIKE, the row count, and that toggleFollow flips a user's
 * youFollow. The second binds two users into one view holder to check that row reuse clears the
 * bio.
 */
package com.jalrivan.app.home.postdetails

import android.content.Intent
import android.widget.TextView
import app.model6.UserPage
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 33: the users who liked a post, each of whom can be followed from the list. */
@RunWith(RobolectricTestRunner::class)
class PostDetailsUserListActivityTest {
    @Test
    fun likersListedAndFollowFlipsFlag() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val page = Gson().fromJson("""{"type":"LIKE","users":[{"username":"ravi","you_follow":false},
            {"username":"mina","you_follow":true}]}""", UserPage::class.java)
        val a = Robolectric.buildActivity(PostDetailsUserListActivity::class.java, Intent().putExtra("post", page)).setup().get()
        assertEquals("Liked By", a.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(2, a.adapter.itemCount)
        // ravi starts with you_follow false, so after the toggle the flag reads true.
        a.toggleFollow(a.userList[0], 0)
        assertTrue(a.userList[0].youFollow)
    }

    /** Job 33: a row reused for a liker without a bio shows no bio, not the previous liker's. */
    @Test
    fun aReusedRowDropsThePreviousBio() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val page = Gson().fromJson("""{"type":"LIKE","users":[{"username":"ravi","bio":"Cricket fan","you_follow":false},
            {"username":"mina","you_follow":false}]}""", UserPage::class.java)
        val a = Robolectric.buildActivity(PostDetailsUserListActivity::class.java, Intent().putExtra("post", page)).setup().get()
        // The holder is made by hand with the list as parent and view type 0, so both binds below
        // hit the same views.
        val holder = a.adapter.onCreateViewHolder(a.findViewById(R.id.searchrecyclelist), 0)
        a.adapter.onBindViewHolder(holder, 0)
        // Order matters: ravi's bind fills "Cricket fan" first, so mina's bind, with no bio, must
        // clear it to pass.
        a.adapter.onBindViewHolder(holder, 1)
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.lbl_bio).text.toString())
    }
}
