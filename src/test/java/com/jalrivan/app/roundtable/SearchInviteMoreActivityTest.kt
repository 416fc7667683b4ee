package com.jalrivan.app.roundtable

import android.content.Intent
import com.google.gson.Gson
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 84: invite more people to an existing round table: a searched user is picked into the invitee list. */
@RunWith(RobolectricTestRunner::class)
class SearchInviteMoreActivityTest {
    @Test
    fun searchedUserBecomesAnInvitee() {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\"}")
        val activity = Robolectric.buildActivity(SearchInviteMoreActivity::class.java, Intent().putExtra("rtId", "rt9")).setup().get()

        // The user search answers with one user (what the search presenter hands the screen).
        val ann = Gson().fromJson("{\"_id\":\"u7\",\"username\":\"ann\",\"name\":\"Ann\"}", SearchUser::class.java)
        activity.showSearchResults("ann", arrayListOf(ann))
        assertTrue(activity.suggestionPopup!!.isShowing)
        activity.suggestionPopup!!.performItemClick(0)

        assertEquals(1, activity.userInvitees.size)
        assertEquals("u7", activity.userInvitees[0].id)

        // An e-mail with no account yet (the check answers 200) joins the list beside the user.
        val field = activity.findViewById<android.widget.EditText>(com.jalrivan.app.R.id.invitebyEmailNum)
        field.setText("buyer@market.example")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        SearchInviteCallback(activity).onResult(200, "{\"status\":200,\"message\":\"No account yet\"}")
        assertEquals(listOf("buyer@market.example"), activity.emailInvitees.map { it.name })
        assertFalse(activity.isFinishing)
    }
}
