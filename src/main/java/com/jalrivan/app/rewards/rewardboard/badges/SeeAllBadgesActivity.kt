/*
 * Builds the full badge list from getPointsStaticData().badges, keeping only keys that have a
 * local icon. Each badge is flagged as earned when the RewardsInfo passed as "UserProfileRewards"
 * lists its key. The list is ordered with FlagOrderComparator and shown in one BadgesAdapter.
 */
package com.jalrivan.app.rewards.rewardboard.badges

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.points.UserBadgeModel
import appdata.getPointsStaticData
import com.jalrivan.app.R
import com.jalrivan.app.rewards.rewardboard.BadgesAdapter
import com.jalrivan.app.rewards.rewardboard.FlagOrderComparator
import com.jalrivan.app.rewards.rewardboard.RewardsInfo

/** Every badge of the points table, the ones in the user's "UserProfileRewards" first. */
class SeeAllBadgesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards_see_all)
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        // The cast throws if the extra is absent or of another type, so callers must always supply
        // a RewardsInfo.
        val rewardsInfo = intent.getSerializableExtra("UserProfileRewards") as RewardsInfo
        // Several keys share a drawable; for example, "rt_viewer" and "snip_it_viewer" both use
        // viewer_novice.
        val icons = mapOf(
            "moderator" to R.drawable.moderator_novice, "rt_viewer" to R.drawable.viewer_novice,
            "rt_creator" to R.drawable.creator_novice, "snip_it_creator" to R.drawable.creator_novice,
            "snip_it_viewer" to R.drawable.viewer_novice, "audience" to R.drawable.audience_novice,
            "panelist" to R.drawable.panelist_novice
        )
        // mapNotNull drops any badge whose key is missing from icons, so a new key in the points
        // table shows nothing until an icon is mapped here.
        val badges = getPointsStaticData().badges.mapNotNull { (key, badge) ->
            icons[key]?.let { UserBadgeModel(it, badge.name, rewardsInfo.badges.contains(key)) }
        }.sortedWith(FlagOrderComparator<UserBadgeModel>())
        findViewById<RecyclerView>(R.id.rv_see_all).adapter = BadgesAdapter(Int.MAX_VALUE).apply { setItems(badges) }
    }
}
