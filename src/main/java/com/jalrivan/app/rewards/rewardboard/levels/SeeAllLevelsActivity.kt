/*
 * Derives a percentage for every level from the user's RewardsInfo. Finished levels are full, the
 * next level is partly filled and later levels are empty. All rows are shown with the user's level
 * in bold.
 */
package com.jalrivan.app.rewards.rewardboard.levels

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.points.LevelsData
import appdata.getPointsStaticData
import com.jalrivan.app.R
import com.jalrivan.app.rewards.rewardboard.LevelsAdapter
import com.jalrivan.app.rewards.rewardboard.RewardsInfo

/** Every level of the points table with the user's progress toward it, from "UserProfileRewards". */
class SeeAllLevelsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards_see_all)
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        val info = intent.getSerializableExtra("UserProfileRewards") as RewardsInfo
        val levelList = getPointsStaticData().levels
        // Levels are numbered 1 to size and looked up by their string key; getValue throws if a
        // key such as "3" is absent.
        val levels = (1..levelList.size).map { level ->
            val percentage = when {
                level <= info.level -> 100
                level == info.level + 1 -> info.points * 100 / info.nextLevelPoints
                else -> 0
            }
            LevelsData(level, getString(R.string.after_collecting_points, levelList.getValue(level.toString())), percentage)
        }
        // showAll true lifts the three-row cap, and info.level picks the bold row.
        findViewById<RecyclerView>(R.id.rv_see_all).adapter = LevelsAdapter(info.level, true).apply { setItems(levels) }
    }
}
