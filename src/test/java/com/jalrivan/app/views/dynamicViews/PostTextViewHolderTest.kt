/*
 * Tests PostTextViewHolder.createPostView on a plain AppCompatActivity with a LinearLayout as
 * parent. The translation test stores a user model in preferences and builds a French text post.
 * It checks the translate action, taps it, then gives UrlExtractorCallback a reply, and expects
 * the server text shown and the action hidden. The other two tests check that a poll with null
 * pollingData and a text that names a mentioned user before the @ still render their text views.
 */
package com.jalrivan.app.views.dynamicViews

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.PrefsHelper
import model.TranslatedPostResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 37: a post in another language offers a translation (a worded action); the server's text is shown under it. */
@RunWith(RobolectricTestRunner::class)
class PostTextViewHolderTest {
    @Test
    fun translateShowsServerText() {
        // commit() writes the user model synchronously, so it is in place before the view is
        // built.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val post = Post().apply { id = "r1"; postId = "p1"; type = "TEXT"; text = "bonjour"; language = "fr" }
        val holder = PostTextViewHolder()
        // This call passes a seventh argument, true, which the other two tests leave out.
        val cell = holder.createPostView(post, "text", true, LinearLayout(activity), activity, null, true)
        val action = cell.findViewById<TextView>(R.id.translate_post_action_text)
        assertEquals(View.VISIBLE, action.visibility)
        assertEquals(activity.getString(R.string.translate_post), action.text.toString())
        action.performClick()
        val reply = Gson().fromJson("""{"code":"200","data":"hello"}""", TranslatedPostResponse::class.java)
        // The Retrofit client only produces a Call for the callback argument. The test never runs
        // it.
        val call = com.jalrivan.app.views.profile.RetrofitClientFactory.createClient(
            com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(), com.jalrivan.app.utils.BitmapSslUtils.createTrustManager())
            .create(com.jalrivan.app.settings.accountsettings.AccountSettingsApis::class.java).getTranslatedPost("Bearer t", "p1", "en")
        // The reply's code is the string "200", and its data is the translated text.
        UrlExtractorCallback(holder, post, activity).onResponse(call, retrofit2.Response.success(reply))
        assertEquals("hello", cell.findViewById<TextView>(R.id.post_translated_text).text.toString())
        // Once the translation is shown, the action is hidden.
        assertEquals(View.GONE, action.visibility)
    }

    /** Job 37: a poll that came without its data still shows. */
    @Test
    fun aPollWithoutItsDataStillShows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // pollingData is null, and the text view must still be visible.
        val poll = Post().apply { id = "r2"; postId = "p2"; type = "POLL"; text = "Tea or coffee?"; pollingData = null }
        val cell = PostTextViewHolder().createPostView(poll, "text", false, LinearLayout(activity), activity, null)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.post_text).visibility)
    }

    /** Job 37: a post that names a mentioned user before the @ still shows its text. */
    @Test
    fun aNameBeforeItsMentionStillShowsTheText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // "ann" appears both as plain text and after the @. The whole string must be shown
        // unchanged.
        val post = Post().apply { id = "r3"; postId = "p3"; type = "TEXT"; text = "ann, meet @ann"; mentionedUsernames = listOf("ann") }
        val cell = PostTextViewHolder().createPostView(post, "text", false, LinearLayout(activity), activity, null)
        val shown = cell.findViewById<TextView>(R.id.normalpost_text)
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals("ann, meet @ann", shown.text.toString())
    }
}
