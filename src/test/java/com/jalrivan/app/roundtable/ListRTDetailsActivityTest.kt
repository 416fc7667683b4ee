package com.jalrivan.app.roundtable

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.jalrivan.app.R
import app.room.event.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 67: round-table details page opened from a link "?id=": it loads that round table, and says so when it cannot. */
@RunWith(RobolectricTestRunner::class)
class ListRTDetailsActivityTest {
    @Test
    fun deepLinkLoadsTheRoundTableAndReportsAFailure() {
        com.jalrivan.app.utils.PrefsHelper.putString("KEY_USER_MODEL", "{\"_id\":\"me1\",\"username\":\"me\",\"name\":\"Me\",\"new_user\":false,\"token\":\"t\"}")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://jalrivan.example/rt?id=rt9"))
        val activity = Robolectric.buildActivity(ListRTDetailsActivity::class.java, intent).setup().get()
        assertEquals("rt9", activity.roundTableId)

        activity.viewModel.roundTableLiveData.value = Resource.OnFailed("no such round table")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility)
        assertEquals(activity.getString(R.string.facing_difficulty_rt), ShadowToast.getTextOfLatestToast())
    }
}
