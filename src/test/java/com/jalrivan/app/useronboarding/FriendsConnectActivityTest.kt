/*
 * Checks the find-friends screen end to end. Clicking the contact button with READ_CONTACTS
 * granted shows progress. The upload callback marks the contacts as synced. The sync-result
 * callback splits the reply into AppState's registered and invite lists by user_status. Skip then
 * opens FriendsActivity. The PARAMETERS extra given at launch must be forwarded unchanged to the
 * next screen.
 */
package com.jalrivan.app.useronboarding

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import app.core.AppState
import app.friends.FriendsConnectCallback
import app.friends.FriendsConnectErrorCallback
import com.jalrivan.app.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: find friends: the contact sync uploads the contacts and sorts contacts into registered / to invite. */
@RunWith(RobolectricTestRunner::class)
class FriendsConnectActivityTest {
    /**
     * Launches with PARAMETERS "p=1" so the last assertion can prove the extra is passed on.
     */
    private fun start() = Robolectric.buildActivity(FriendsConnectActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FriendsConnectActivity::class.java).putExtra("PARAMETERS", "p=1")).setup().get()

    @Test
    fun syncedContactsAreSortedAndSkipGoesToSuggestions() {
        // The permission is granted before the activity starts and before the click, so the sync
        // path is taken rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = start()
        activity.findViewById<Button>(R.id.contact).performClick()
        assertEquals(View.VISIBLE, activity.progressBar!!.visibility)

        // An upload result of 200 with an empty array must set isContactSynced.
        FriendsConnectCallback(activity, JSONArray()).onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isContactSynced)
        FriendsConnectErrorCallback(activity).onResult(200, """{"data":[
            {"user_status":true,"name":"Bo","phone_number":"+911","email":"","follow_status":false,"username":"bo"},
            {"user_status":false,"name":"Cy","phone_number":"+912","email":"","inv_status":false,"username":""}]}""")
        shadowOf(Looper.getMainLooper()).idle()
        // Bo has user_status true and lands in registeredContacts; Cy has user_status false and is
        // the only name in inviteContacts.
        assertTrue(AppState.registeredContacts.any { it.username == "bo" })
        assertEquals(listOf("Cy"), AppState.inviteContacts.map { it.name })

        activity.findViewById<Button>(R.id.skip).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FriendsActivity::class.java.name, next.component!!.className)
        assertEquals("p=1", next.getStringExtra("PARAMETERS"))
    }
}
