package com.jalrivan.app.home.webview

import android.webkit.WebView
import android.widget.TextView
import com.jalrivan.app.R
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
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val plain = open("https://example.org/a")
        assertEquals("Page", plain.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("https://example.org/a", shadowOf(plain.findViewById<WebView>(R.id.webview_comp)).lastLoadedUrl)

        val rt = open("https://api.backend.example/round-table/abc")
        val web = shadowOf(rt.findViewById<WebView>(R.id.webview_comp))
        assertEquals("https://api.backend.example/round-table/abc", web.lastLoadedUrl)
        assertEquals("u1", web.lastAdditionalHttpHeaders["user-id"])
        assertEquals("android", web.lastAdditionalHttpHeaders["device-type"])
    }
}
