/*
 * Makes two independent checks. First, `KeyMomentAdapter` binds `KeyMomentChapter` items into rows
 * that show a title and a start time. Second, the service built by
 * `AnalyticsTracker.createService` produces a POST request for creating key moments. The request
 * half never sends anything. It only inspects the OkHttp `Request` the call object would send,
 * including its JSON body.
 */
package app.roundtable.ui

import android.widget.FrameLayout
import android.widget.TextView
import app.util3.AppHelper
import app.dispatch2.AnalyticsTracker
import app.model4.KeyMomentChapter
import app.model4.KeyMomentRequest
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 90: key moments: the chapters are listed with title and start time; saving them posts to create-rt-key-moments. */
@RunWith(RobolectricTestRunner::class)
class KeyMomentAdapterTest {
    @Test
    fun chaptersAreListedAndCreateRequestIsBuilt() {
        // Both constructor arguments are null; creating and binding a row is expected to work
        // without them.
        val adapter = KeyMomentAdapter(null, null)
        // Position 1 is the second chapter, so the bound row should show "Questions" and
        // "00:20:00".
        adapter.submitList(arrayListOf<Any>(KeyMomentChapter("", "00:05:00", "Opening"), KeyMomentChapter("", "00:20:00", "Questions")))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.createViewHolder(parent, 1)
        // Fills the holder with the item at position 1 through the adapter's own bind path.
        adapter.bindViewHolder(holder, 1)
        assertEquals(2, adapter.itemCount)
        assertEquals("Questions", holder.itemView.findViewById<TextView>(R.id.txtKeyMomentTitle).text.toString())
        assertEquals("00:20:00", holder.itemView.findViewById<TextView>(R.id.txtKeyMomentTime).text.toString())

        // The `!!` is needed because `createService` returns a nullable service.
        val api = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)!!
        // `request()` builds the HTTP request without executing the call, so no network is
        // involved.
        val request = api.createKeyMoment("Bearer t", KeyMomentRequest("rt9")).request()
        assertEquals("POST", request.method)
        assertTrue(request.url.toString().endsWith("round-table/v1/create-rt-key-moments/"))
        // Writes the body into an okio `Buffer` and reads it back as UTF-8 to find the serialized
        // `rt_id` field.
        assertTrue(Buffer().also { request.body!!.writeTo(it) }.readUtf8().contains("\"rt_id\":\"rt9\""))
    }
}
