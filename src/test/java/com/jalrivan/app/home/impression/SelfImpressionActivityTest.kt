/*
 * Feeds an analytics reply straight into the activity's presenter and checks the header counts and
 * the breakdown list. Worked numbers: impressions are 40. Engagements are 5 = LIKE 3 + REPLY 2 +
 * QUOTE 0, with impressions not counted. There are 2 breakdown rows, since QUOTE with 0 is left
 * out.
 */
package com.jalrivan.app.home.impression

import android.widget.TextView
import app.engagement.EngagementSummary
import app.home.actions.ResponseCodeObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 34: a post's insights: impressions, total engagements and the non-zero kinds. */
@RunWith(RobolectricTestRunner::class)
class SelfImpressionActivityTest {
    @Test
    fun analyticsReplyFillsCountsAndBreakdown() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val post = Post().apply { postId = "p1" }
        val intent = SelfImpressionActivity.createIntent(RuntimeEnvironment.getApplication(), post)
        val a = Robolectric.buildActivity(SelfImpressionActivity::class.java, intent).setup().get()
        // A parameterized Type is built because Gson cannot see ApiResponse2's type argument from
        // a class literal alone.
        val type = TypeToken.getParameterized(ApiResponse2::class.java, EngagementSummary::class.java).type
        val reply: ApiResponse2<EngagementSummary> = Gson().fromJson("""{"code":200,"data":{"IMPRESSION":{"COUNT":40},
            "LIKE":{"COUNT":3},"REPLY":{"COUNT":2},"QUOTE":{"COUNT":0}}}""", type)
        // Calling onNext delivers the reply as an observable would, with no request made;
        // presenter is non-null after setup().
        ResponseCodeObserver(a.presenter!!).onNext(reply)
        assertEquals("40", a.findViewById<TextView>(R.id.txt_impression_count).text.toString())
        assertEquals("5", a.findViewById<TextView>(R.id.txt_engagements_count).text.toString())
        assertEquals(2, a.adapter.items.size)
    }
}
