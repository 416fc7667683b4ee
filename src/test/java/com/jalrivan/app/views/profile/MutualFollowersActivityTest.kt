/*
 * Opens MutualFollowersActivity for a username, sets a two-person reply straight into its
 * profileViewModel, and checks the rendered rows and the profile opened from a username tap.
 * Setting the LiveData value on Robolectric's main thread reaches the activity's observer without
 * any request being made.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model7.DataMutualFollowers
import app.model7.MutualFollowersResponse
import com.jalrivan.app.R
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.utils.StatusResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 140: mutual followers: the list shows the reply's people (name and username) with their follow state, and a name opens that profile. */
@RunWith(RobolectricTestRunner::class)
class MutualFollowersActivityTest {
    @Test
    fun listsMutualFollowersAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MutualFollowersActivity::class.java).putExtra("USERNAME", "ann")
        val activity = Robolectric.buildActivity(MutualFollowersActivity::class.java, intent).setup().get()

        // Cy keeps the data class's default following value, while Di passes following = false, so
        // the second row is expected to show the Follow label.
        val reply = MutualFollowersResponse(arrayListOf(DataMutualFollowers("Cy", "cy"), DataMutualFollowers("Di", "di", following = false)))
        activity.profileViewModel.mutualFollowersResult.value = StatusResult(1, Response.success(reply), "")
        val list = activity.findViewById<RecyclerView>(R.id.rvMutualFollowers)
        // Measuring and laying out the list by hand makes it create row views, so getChildAt
        // returns them.
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, list.adapter!!.itemCount)
        // With this two-person reply, hasMore is expected to be false.
        assertEquals(false, activity.hasMore)
        assertEquals("Cy", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("cy", list.getChildAt(0).findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals(activity.getString(R.string.follow), list.getChildAt(1).findViewById<Button>(R.id.btnFollow).text.toString())

        // Only the username text is clicked, not the whole row; the started intent must name
        // ProfileActivity and carry di under the username extra.
        list.getChildAt(1).findViewById<TextView>(R.id.tvUserName).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
        assertEquals("di", next.getStringExtra("username"))
    }
}
