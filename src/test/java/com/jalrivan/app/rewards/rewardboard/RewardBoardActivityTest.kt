/*
 * Checks the rewards board and the earn-points screen. The board's header comes from a RewardsInfo
 * extra; the points table arrives by setting the view model's rewardsStatus LiveData directly. The
 * first test also shows that the board saves the table under "pointsStaticData". The second test
 * writes that same preference by hand, which is what the earn-points screen reads to decide which
 * category tabs to show.
 */
package com.jalrivan.app.rewards.rewardboard

import android.content.Intent
import android.os.Looper
import android.view.View
import app.points.PointsStaticResponse
import com.google.gson.Gson
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 144: rewards board: the board shows the user's level and points, and keeps the points table the server sends. */
@RunWith(RobolectricTestRunner::class)
class RewardBoardActivityTest {
    @Test
    fun boardShowsLevelAndPointsAndKeepsThePointsTable() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        val intent = Intent(RuntimeEnvironment.getApplication(), RewardBoardActivity::class.java)
            .putExtra("UserProfileRewards", RewardsInfo("Ann Lee", "ann", 450, 1000, 4, listOf("moderator")))
        val activity = Robolectric.buildActivity(RewardBoardActivity::class.java, intent).setup().get()

        val table = Gson().fromJson("""{"status":200,"message":"ok","data":{"user_activities_badge":{"moderator":{"name":"Moderator"}},
            "user_activities_level":{"1":0,"2":100,"3":300,"4":600,"5":1000},"user_activities_points":{}}}""", PointsStaticResponse::class.java)
        // The table is posted as the server's reply. The main looper is then idled so the
        // observers run before the checks.
        activity.rewardViewModel.rewardsStatus.value = StatusResult(1, Response.success(table), "")
        shadowOf(Looper.getMainLooper()).idle()

        with(activity.binding.layoutHeader) {
            assertEquals("Lvl 4", tvLvlLabel.text.toString())
            assertEquals("Ann Lee", tvName.text.toString())
            assertEquals("@ann", tvUsername.text.toString())
            assertEquals("450/1000", tvScorePoints.text.toString())
            // The progress is 450 out of 1000 as a percentage: 450 × 100 / 1000 = 45.
            assertEquals(45, pbCurrentBadgeProgress.progress)
        }
        assertEquals(View.GONE, activity.binding.pbRewards.visibility)
        // Seeing the table is enough for the board to keep it in preferences.
        assertNotNull(PrefsHelper.getPreferences().getString("pointsStaticData", null))
    }

    /** Job 144: the earn-points screen's points section shows a category tab only where the table has points (here Round Table alone). */
    @Test
    fun pointsSectionShowsOnlyTheCategoriesWithPoints() {
        // Only one points entry is stored, in category "RoundTable". That makes Round Table the
        // one category with points.
        PrefsHelper.getPreferences().edit().putString("pointsStaticData", """{"user_activities_badge":{},"user_activities_level":{},
            "user_activities_points":{"rt_host":{"name":"Host a round table","category":"RoundTable","max_points":"50"}}}""").commit()
        val activity = Robolectric.buildActivity(com.jalrivan.app.rewards.earnbadge.EarnPointsAndBadgesActivity::class.java).setup().get()
        // Clicking llPoints opens the points section.
        activity.binding.llPoints.performClick()

        assertEquals(View.VISIBLE, activity.binding.layoutPointsDesc.rbRoundTable.visibility)
        // Snip It has no entry in the table, so its tab stays hidden.
        assertEquals(View.GONE, activity.binding.layoutPointsDesc.rbSnipIt.visibility)
    }
}
