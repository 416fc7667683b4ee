/*
 * Robolectric tests of the notification centre, each opening NotificationNew through open with a
 * stored user and access token. Intent extras and the intent action choose which fragment fills
 * frml_container and whether the network badge and the tab row are shown. The list tests pass a
 * parsed NotificationPage to the interaction fragment through app.dispatch2.TypedCallback.accept,
 * without any network call. firstTitle then lays the list out and reads the title of the first
 * row.
 */
package com.jalrivan.app.views.notification

import android.content.Intent
import android.os.Looper
import android.view.View
import app.follow2.NetworkNotificationFragment
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 163: notification centre: opens on the interaction tab with the network badge, a push's intent opens the network tab, tab 2 the round-table view; a fetched page fills the interaction list. */
@RunWith(RobolectricTestRunner::class)
class NotificationNewTest {
    private fun open(intent: Intent): NotificationNew {
        // A user model and an ACCESS_TOKEN are stored before the activity is built; commit writes
        // them at once, so the activity reads them during setup.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", "{\"_id\":\"u1\",\"username\":\"asha\"}").putString("ACCESS_TOKEN", "t").commit()
        val activity = Robolectric.buildActivity(NotificationNew::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun tabsAndBadges() {
        // A network count of 120 is asserted to show on the badge as 99+.
        val plain = open(Intent().putExtra("EXTRA_NETWORK_TAB_COUNT", 120))
        assertTrue(plain.supportFragmentManager.findFragmentById(R.id.frml_container) is InteractionNotificationFragment)
        assertEquals(View.VISIBLE, plain.binding.networkCount.visibility)
        assertEquals("99+", plain.binding.networkCount.text.toString())

        // The push's intent action and its notification_type extra pick the network fragment
        // instead of the interaction fragment.
        val fromPush = open(Intent("OPEN_NETWORK").putExtra("notification_type", "network"))
        assertTrue(fromPush.supportFragmentManager.findFragmentById(R.id.frml_container) is NetworkNotificationFragment)

        // Selecting tab 2 shows the round-table view and hides the tab row.
        val roundTables = open(Intent().putExtra("EXTRA_GET_TAB_SELECTION", 2))
        assertTrue(roundTables.supportFragmentManager.findFragmentById(R.id.frml_container) is RoundTableNotificationsFragment)
        assertEquals(View.GONE, roundTables.binding.tabLayout.visibility)
    }

    @Test
    fun interactionPageFillsTheList() {
        val activity = open(Intent())
        val interactions = activity.supportFragmentManager.findFragmentById(R.id.frml_container) as InteractionNotificationFragment
        // The three entries are empty objects; the list only needs how many there are.
        val page = com.google.gson.Gson().fromJson("{\"code\":200,\"data\":[{},{},{}]}", notices.NotificationPage::class.java)

        app.dispatch2.TypedCallback(interactions, 19).accept(page)

        assertEquals(3, interactions.adapter.itemCount)
        // After a first page of three entries, the fragment has no more pages to load and page has
        // moved on to 2.
        assertEquals(false, interactions.hasMore)
        assertEquals(2, interactions.page)
    }

    /** Job 163: a post liked by two people names both of them. */
    @Test
    fun twoLikersAreBothNamed() {
        // With a totalInteractionCount of 2 and two users, the title names both usernames, each
        // with @, joined by "and".
        assertEquals("@ravi and @meera liked your post", firstTitle("{\"code\":200,\"data\":[{\"action\":\"LIKE\",\"totalInteractionCount\":2," +
            "\"user_action_array\":[{\"username\":\"ravi\"},{\"username\":\"meera\"}]}]}"))
    }

    /** Job 163: a single comment with a bracket in its text is shown in the title. */
    @Test
    fun commentWithABracketIsShown() {
        // The "(" in the comment text is kept as it is in the title, with nothing cut off after
        // it.
        assertEquals("@ravi commented: great point (mostly", firstTitle("{\"code\":200,\"data\":[{\"action\":\"COMMENT\",\"totalInteractionCount\":1," +
            "\"text\":\"great point (mostly\",\"user_action_array\":[{\"username\":\"ravi\"}]}]}"))
    }

    /** The first interaction row's title once the fragment got [json] as its first page. */
    private fun firstTitle(json: String): String {
        val activity = open(Intent())
        val interactions = activity.supportFragmentManager.findFragmentById(R.id.frml_container) as InteractionNotificationFragment
        app.dispatch2.TypedCallback(interactions, 19).accept(com.google.gson.Gson().fromJson(json, notices.NotificationPage::class.java))
        val list = interactions.binding.rvInteractionNotification
        // The size is fixed at 1080 by 1920 so the list lays out its rows, and getChildAt(0) below
        // returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvInteractionTitle).text.toString()
    }
}
