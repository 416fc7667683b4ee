package com.jalrivan.app.allhomevideos.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.model4.RoundtableResponse
import com.google.gson.Gson
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 66: quick details popup: hidden behind progress until the details arrive, then shows them. */
@RunWith(RobolectricTestRunner::class)
class RoundTableDetailsDialogTest {
    @Test
    fun detailsReplyFillsThePopup() {
        val dialog = openDialog()
        assertEquals(View.GONE, dialog.binding.title.visibility)

        // The details request's reply, as the fetch posts it.
        val body = Gson().fromJson("{\"status\":200,\"data\":[{\"_id\":\"rt9\",\"name\":\"Budget talk\",\"description\":\"Where the money goes\",\"speakers\":[]}]}", RoundtableResponse::class.java)
        dialog.viewModel.rtResponse.value = StatusResult(StatusResult.Status.SUCCESS, Response.success(body), "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.binding.title.visibility)
        assertEquals("Budget talk", dialog.binding.title.text.toString())
        assertEquals("Where the money goes", dialog.binding.tvDescription.text.toString())
        assertEquals("rt9", dialog.roundTableDetails!!.id)
    }

    /** A details reply that holds no round table (say, one deleted meanwhile) leaves the popup open and unfilled. */
    @Test
    fun emptyDetailsReplyLeavesThePopupUnfilled() {
        val dialog = openDialog()
        val body = Gson().fromJson("{\"status\":200,\"data\":[]}", RoundtableResponse::class.java)
        dialog.viewModel.rtResponse.value = StatusResult(StatusResult.Status.SUCCESS, Response.success(body), "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.binding.title.visibility)
        assertEquals(null, dialog.roundTableDetails)
    }

    /** The popup for round table rt9, shown over a plain activity to a signed-in user. */
    private fun openDialog(): RoundTableDetailsDialog {
        PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false}")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RoundTableDetailsDialog("rt9")
        dialog.show(host.supportFragmentManager, "details")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }
}
