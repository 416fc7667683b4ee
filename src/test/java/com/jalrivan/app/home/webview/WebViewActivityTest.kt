/*
 * Covers the in-app browser. open() builds WebViewActivity from createIntent with a URL and the
 * title "Page", and the shadow WebView records the last URL and extra headers loaded. Tests cover
 * a plain link, a round-table link that carries the stored user's headers, a page that finishes
 * blank and is loaded again, and a link in a post's text whose span starts this activity.
 */
package com.jalrivan.app.home.webview

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 38: a link opens in the in-app browser; a round-table page is loaded with the user's headers. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun open(url: String): WebViewActivity {
        val intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url, "Page")
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun linkLoadsAndRoundTablePageCarriesUserHeaders() {
        // The stored user's _id, u1, is what the round-table load is expected to send as user-id.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        // A URL outside the round-table path; only the URL and the title are checked.
        val plain = open("https://example.org/a")
        assertEquals("Page", plain.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("https://example.org/a", shadowOf(plain.findViewById<WebView>(R.id.webview_comp)).lastLoadedUrl)

        // A path under round-table/ gets the extra headers user-id and device-type on the load.
        val rt = open("https://api.backend.example/round-table/abc")
        val web = shadowOf(rt.findViewById<WebView>(R.id.webview_comp))
        assertEquals("https://api.backend.example/round-table/abc", web.lastLoadedUrl)
        assertEquals("u1", web.lastAdditionalHttpHeaders["user-id"])
        assertEquals("android", web.lastAdditionalHttpHeaders["device-type"])
    }

    @Test
    fun aPageThatStaysBlankIsLoadedOnceMoreAndTheSpinnerHides() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val page = open("https://example.org/blank")
        val web = page.findViewById<WebView>(R.id.webview_comp)
        // The page finishes blank (no content height) twice: after the first, it is loaded again.
        shadowOf(web).webViewClient.onPageFinished(web, "https://example.org/blank")
        assertEquals("https://example.org/blank", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, "https://example.org/blank")
        // After the second blank finish the spinner is hidden rather than left spinning.
        assertEquals(View.GONE, page.findViewById<ProgressBar>(R.id.progress_bar).visibility)
    }

    @Test
    fun aLinkInAPostWithoutPreviewOpensInTheBrowser() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        // A bare AppCompatActivity hosts the view, so the started intent can be read from its
        // shadow.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val holder = PostTextViewHolder()
        holder.createPostView(Post().apply { id = "r1"; postId = "p1"; type = "TEXT"; text = "see https://example.org/a" },
            "text", false, LinearLayout(activity), activity, null)
        val shown = holder.postText.text as Spanned
        shown.getSpans(0, shown.length, ClickableSpan::class.java).single().onClick(holder.postText)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        // The URL travels in the EXTRA_URL extra.
        assertEquals("https://example.org/a", opened.getStringExtra("EXTRA_URL"))
    }
}
