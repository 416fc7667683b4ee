/*
 * Checks that the Twitter settings screen moves between its connected and disconnected states. The
 * TWITTER_CONNECTED preference set before launch picks the button's label. A 200 revoke reply,
 * delivered by running TwitterRevokeRunnable directly, resets the label, the preference and the
 * application's flag.
 */
package com.jalrivan.app.settings

import android.widget.Button
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 160: Twitter: a connected account offers "Revoke access", and the server's 200 to the revoke turns it back to "Connect to Twitter". */
@RunWith(RobolectricTestRunner::class)
class TwitterSettingsActivityNewTest {
    @Test
    fun revokeDisconnectsTwitter() {
        // The preference is written before the activity is built, because the label is chosen
        // during setup.
        PrefsHelper.putString("TWITTER_CONNECTED", "TRUE")
        val activity = Robolectric.buildActivity(TwitterSettingsActivityNew::class.java).setup().get()
        val button = activity.findViewById<Button>(R.id.btn_connect_twitter)
        assertEquals("Revoke access", button.text.toString())

        button.performClick()
        // Running the runnable stands in for the revoke reply arriving from the server.
        TwitterRevokeRunnable(activity, 200).run()

        assertEquals("Connect to Twitter", button.text.toString())
        assertEquals("FALSE", PrefsHelper.getString("TWITTER_CONNECTED"))
        assertFalse(JalrivanApplication.getInstance().flag)
    }
}
