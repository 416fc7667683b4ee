/*
 * Hosts AcceptRejectBottomSheet in a bare AppCompatActivity. It hands the sheet one audience page
 * through AudienceListCallback.onResult, then checks the listed rows and what switching to the
 * rejected tab clears.
 */
package com.jalrivan.app.roundtable

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 87: the owner's sheet of audience requests: accepted ones listed, the rejected tab reloads. */
@RunWith(RobolectricTestRunner::class)
class AcceptRejectBottomSheetTest {
    @Test
    fun acceptedAudienceIsListedAndRejectedTabResets() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AcceptRejectBottomSheet().apply { arguments = Bundle().apply { putString("roundtableid", "rt9") } }
        sheet.show(host.supportFragmentManager, "ModalBottomSheet")
        // Idling commits the show transaction, so the sheet's views exist before the test uses
        // them.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet opens in mode 1, and the rejected tab switches it to 2.
        assertEquals(1, sheet.selectedMode)

        // The first "accept" page, as the audience request's listener hands it over.
        AudienceListCallback(sheet).onResult(200, "{\"status\":200,\"data\":[{\"name\":\"Ann\",\"username\":\"ann\"},{\"name\":\"Bob\",\"username\":\"bob\"}]}")
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        // After this two-entry page the list has two rows and asks for no further page.
        assertEquals(false, sheet.canLoadMore)

        (sheet.getCachedView(R.id.rejected) as TextView).performClick()
        assertEquals(2, sheet.selectedMode)
        // The tab switch drops the adapter and empties the items, so the rejected list starts
        // over.
        assertNull(list.adapter)
        assertEquals(0, sheet.items.size)
    }
}
