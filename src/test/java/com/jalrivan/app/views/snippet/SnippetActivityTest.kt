/*
 * Drives the snippet list screen in two ways. In the first, the intent carries pre-filled posts
 * plus page, position and user extras, and the test checks the adapter shows those posts in order.
 * In the second, there are no extras and outgoing calls are captured off line, and the test checks
 * that the failed first load clears the shared progress dialog and shows the API error toast. Both
 * tests store a logged-in account under KEY_USER_MODEL before the activity is built.
 */
package com.jalrivan.app.views.snippet

import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 60: watch snippets list: opened from a profile with its loaded snippets, the list shows them and pages on from there. */
@RunWith(RobolectricTestRunner::class)
class SnippetActivityTest {
    @After
    fun closeProgressDialog() {
        // Dismissal comes before idling, so callbacks that dismissal posts to the main looper
        // still run inside this test and not in the next one.
        app.util5.AppUtils.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun profileSnippetsAreShown() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob"; id = "u9" })
        // The two posts differ only in _id, so position 1 can be told from position 0 by its id
        // alone; Gson parses them as a server reply would be.
        val posts = arrayListOf(
            Gson().fromJson("""{"_id":"s1","type":"snippet","user_id":"u1","text":"hi","media_type":"video","created_at":"2026-01-01T10:00:00.000","user":[{"name":"Ann","username":"ann","user_type":"normal"}]}""", Post::class.java),
            Gson().fromJson("""{"_id":"s2","type":"snippet","user_id":"u1","text":"hi","media_type":"video","created_at":"2026-01-01T10:00:00.000","user":[{"name":"Ann","username":"ann","user_type":"normal"}]}""", Post::class.java))
        // pageNo 2 and position 1 tell the screen where the list already stands; only the two
        // pre-filled items are asserted here.
        val intent = Intent(RuntimeEnvironment.getApplication(), SnippetActivity::class.java)
            .putParcelableArrayListExtra("preFilledListItems", posts)
            .putExtra("pageNo", 2).putExtra("position", 1).putExtra("userId", "u1")
        val activity = Robolectric.buildActivity(SnippetActivity::class.java, intent).setup().get()

        assertEquals(2, activity.getSnippetAdapter().itemCount)
        assertEquals("s2", activity.getSnippetAdapter().getSnippet(1)!!.id)
    }

    /** Job 60: a list request that fails closes its loader (it stayed up and took every touch) and tells the user. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun failedLoadClosesTheLoader() {
        // Offline mode is installed before the activity exists, so the load made during setup is
        // captured; the finally block switches it off even when an assertion throws.
        OffLineCalls.install()
        try {
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob"; id = "u9" })
            // With no extras the screen starts without pre-filled posts and sends its own first
            // list request during setup.
            val activity = Robolectric.buildActivity(SnippetActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // A size of exactly 1 means the setup load was the only request.
            assertEquals(1, OffLineCalls.sent.size)
            // A null static dialog field shows the loader was both dismissed and cleared after the
            // failure.
            assertEquals(null, app.util5.AppUtils.progressDialog)
            assertEquals(activity.getString(R.string.difficulty_acccount_api), ShadowToast.getTextOfLatestToast())
        } finally {
            OffLineCalls.uninstall()
        }
    }
}
