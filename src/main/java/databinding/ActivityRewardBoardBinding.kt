/*
 * Holds the reward board screen's views, looked up once when the binding is built. The root's
 * properties and the nested Header, Wave, LevelBadge, Badges, Levels and EarnPoints holders each
 * call findViewById on their own root, so a lookup only searches the included layout it belongs
 * to. Properties are set in declaration order during construction, so every view is resolved
 * before the caller gets the binding, and nothing is looked up again later.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalrivan.app.R

/** View binding of activity_reward_board: the header with its wave of fifteen level badges, and the badges, levels and earn-points sections. */
class ActivityRewardBoardBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * These properties have non-null types but take the result of a platform call, so an id
     * missing from activity_reward_board throws NullPointerException while the binding is
     * constructed, not at first use.
     */
    val btnBack: View = rootView.findViewById(R.id.btn_back)
    val tvLearnMoreLabel: TextView = rootView.findViewById(R.id.tv_learn_more_label)
    val animationCoin: View = rootView.findViewById(R.id.animation_coin)
    val pbRewards: ProgressBar = rootView.findViewById(R.id.pb_rewards)
    val nsRewards: NestedScrollView = rootView.findViewById(R.id.ns_rewards)
    /**
     * Each section is an included layout. Its holder gets the include's root and looks up its own
     * children from there.
     */
    val layoutHeader = Header(rootView.findViewById(R.id.layout_header))
    val layoutBadges = Badges(rootView.findViewById(R.id.layout_badges))
    val layoutLevels = Levels(rootView.findViewById(R.id.layout_levels))
    val layoutEarnPoints = EarnPoints(rootView.findViewById(R.id.layout_earn_points))

    class Header(val root: View) {
        val ivBadgeInProgress: ImageView = root.findViewById(R.id.iv_badge_in_progress)
        // The wave is nested inside the header, so it is found from the header's root, not from
        // the board's root.
        val layoutWave = Wave(root.findViewById(R.id.layout_wave))
        val tvLvlLabel: TextView = root.findViewById(R.id.tv_lvl_label)
        val ivProfile: ImageView = root.findViewById(R.id.iv_profile)
        val pbCurrentBadgeProgress: ProgressBar = root.findViewById(R.id.pb_current_badge_progress)
        val tvName: TextView = root.findViewById(R.id.tv_name)
        val tvUsername: TextView = root.findViewById(R.id.tv_username)
        val tvLevelLabel: TextView = root.findViewById(R.id.tv_level_label)
        val tvScorePoints: TextView = root.findViewById(R.id.tv_score_points)
    }

    class Wave(val root: View) {
        /**
         * All fifteen slots are the same item_level_badge layout, so they share child ids. Each
         * LevelBadge searches only its own slot; a lookup from the wave root would return the
         * first slot's views for every badge.
         */
        val layoutBadgeOne = LevelBadge(root.findViewById(R.id.layout_badge_one))
        val layoutBadgeTwo = LevelBadge(root.findViewById(R.id.layout_badge_two))
        val layoutBadgeThree = LevelBadge(root.findViewById(R.id.layout_badge_three))
        val layoutBadgeFour = LevelBadge(root.findViewById(R.id.layout_badge_four))
        val layoutBadgeFive = LevelBadge(root.findViewById(R.id.layout_badge_five))
        val layoutBadgeSix = LevelBadge(root.findViewById(R.id.layout_badge_six))
        val layoutBadgeSeven = LevelBadge(root.findViewById(R.id.layout_badge_seven))
        val layoutBadgeEight = LevelBadge(root.findViewById(R.id.layout_badge_eight))
        val layoutBadgeNine = LevelBadge(root.findViewById(R.id.layout_badge_nine))
        val layoutBadgeTen = LevelBadge(root.findViewById(R.id.layout_badge_ten))
        val layoutBadgeEleven = LevelBadge(root.findViewById(R.id.layout_badge_eleven))
        val layoutBadgeTwelve = LevelBadge(root.findViewById(R.id.layout_badge_twelve))
        val layoutBadgeThirteen = LevelBadge(root.findViewById(R.id.layout_badge_thirteen))
        val layoutBadgeFourteen = LevelBadge(root.findViewById(R.id.layout_badge_fourteen))
        val layoutBadgeFifteen = LevelBadge(root.findViewById(R.id.layout_badge_fifteen))
    }

    /** One slot of the wave, layout item_level_badge. */
    class LevelBadge(val contentLayout: View) {
        /**
         * Looked up from contentLayout, the slot's own root, because these ids repeat in every
         * slot.
         */
        val ivCheck: AppCompatImageView = contentLayout.findViewById(R.id.iv_check)
        val tvLevelTitle: AppCompatTextView = contentLayout.findViewById(R.id.tv_level_title)
        val ivImage: ImageView = contentLayout.findViewById(R.id.iv_image)
    }

    /**
     * Badges, Levels and EarnPoints have the same shape: a see-all button typed only as View, and
     * a RecyclerView.
     */
    class Badges(val root: View) {
        val btnBadgesSeeAll: View = root.findViewById(R.id.btn_badges_see_all)
        val rvBadges: RecyclerView = root.findViewById(R.id.rv_badges)
    }

    class Levels(val root: View) {
        val btnLevelsSeeAll: View = root.findViewById(R.id.btn_levels_see_all)
        val rvLevels: RecyclerView = root.findViewById(R.id.rv_levels)
    }

    class EarnPoints(val root: View) {
        val btnEarnMorePointsSeeAll: View = root.findViewById(R.id.btn_earn_more_points_see_all)
        val rvEarnMorePoints: RecyclerView = root.findViewById(R.id.rv_earn_more_points)
    }

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the root's layout_ attributes are not
         * turned into any parent's LayoutParams; the caller attaches the returned root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRewardBoardBinding =
            ActivityRewardBoardBinding(inflater.inflate(R.layout.activity_reward_board, null, false))
    }
}
