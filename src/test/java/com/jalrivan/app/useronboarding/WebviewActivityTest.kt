/*
 * Tests the in-app web view pages. The terms link on the forgot-password screen and a policies
 * deep link must each load the expected page URL. A page that fits the view must enable the
 * screen's button once it has loaded, on both web view activities. loaded() builds the activity
 * from an intent and reads the web view's last loaded URL through its Robolectric shadow.
 */
package com.jalrivan.app.useronboarding

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 16: read the policy web pages: the terms link and a policy deep link load their pages in the app's web view. */
@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    /**
     * Returns the URL the shadow recorded, or null if nothing was loaded during setup.
     */
    private fun loaded(intent: Intent): String? {
        val page = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        return shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }

    @Test
    fun termsLinkAndPolicyDeepLinkLoadTheirPages() {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // The tnc1 text on the forgot-password screen starts WebviewActivity, whose intent is
        // reused to check the page it loads.
        forgot.findViewById<TextView>(R.id.tnc1).performClick()
        val terms = shadowOf(forgot).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, terms.component!!.className)
        assertEquals("https://www.app.example/terms-conditions", loaded(terms))

        // The query value policy=Privacy on the policies link must map to the privacy-policy page.
        val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jalrivan.com/policies?policy=Privacy"))
            .setClass(RuntimeEnvironment.getApplication(), WebviewActivity::class.java)
        assertEquals("https://www.app.example/privacy-policy", loaded(deepLink))
    }

    /** Job 16: a page that fits the view cannot be scrolled, so once it has loaded its button is usable (both web screens). */
    @Test
    fun pageThatFitsEnablesTheButtonOnceLoaded() {
        val terms = Intent().putExtra("webview", "tnc")
        // The same "tnc" intent drives both activity classes, which both use the webview and
        // button ids.
        for (page in listOf(Robolectric.buildActivity(WebviewActivity::class.java, terms).setup().get(),
            Robolectric.buildActivity(com.beldetro.pro.uikit.ui_components.groups.group_details.WebViewActivity::class.java, terms).setup().get())) {
            val web = page.findViewById<WebView>(R.id.webview)
            // The button starts disabled and stays so until the page has loaded.
            assertFalse(page.findViewById<Button>(R.id.button).isEnabled)
            // Fires the WebViewClient's callbacks for a successful page load.
            shadowOf(web).performSuccessfulPageLoadClientCallbacks()
            web.loadUrl(shadowOf(web).lastLoadedUrl)
            shadowOf(Looper.getMainLooper()).idle()
            // After idling, the button must be enabled.
            assertTrue(page.findViewById<Button>(R.id.button).isEnabled)
        }
    }
}
