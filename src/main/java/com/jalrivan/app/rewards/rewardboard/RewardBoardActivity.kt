/*
 * Shows a user's reward progress: a header with a fifteen-step level strip, profile photo and
 * score, a list of badges, a list of levels and a list of ways to earn more points. onCreate reads
 * the stored user and the RewardsInfo passed in the intent, wires click handlers and adapters,
 * observes the view model and starts loading rewards on the IO dispatcher. refreshUi fills every
 * section from rewardsInfo together with the static points data returned by getPointsStaticData,
 * and needs onCreate to have set binding and rewardsInfo first. onClick sends the user to other
 * reward screens, handing rewardsInfo on to the see-all screens under the same extra key this
 * screen reads.
 */
package com.jalrivan.app.rewards.rewardboard

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import appdata.getPointsStaticData
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.rewards.earnbadge.EarnPointsAndBadgesActivity
import com.jalrivan.app.rewards.rewardboard.badges.SeeAllBadgesActivity
import com.jalrivan.app.rewards.rewardboard.levels.SeeAllLevelsActivity
import com.jalrivan.app.utils.CustomTypefaceSpan
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import databinding.ActivityRewardBoardBinding
import app.util5.AppUtils.Companion.dpToPx
import app.dispatch2.SwitchObserver
import extensions.gone
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.points.EarnPointsModel
import app.points.LevelsData
import app.points.UserBadgeModel
import app.points.getBadges
import app.points.getLevels
import app.points.getMaxPoints
import app.points.getName
import app.points.getPointsData

/**
 * Activity that renders the reward board and is its own click listener for every tappable view it
 * registers in onCreate.
 */
class RewardBoardActivity : AppCompatActivity(),
    View.OnClickListener {
    lateinit var rewardViewModel: RewardViewModel
    lateinit var rewardsInfo: RewardsInfo
    lateinit var binding: ActivityRewardBoardBinding
    var userModel: UserModel = UserModel()

    /**
     * Created on first access, which happens when onCreate attaches it to its RecyclerView.
     */
    private val badgesAdapter by lazy { BadgesAdapter(2) }
    /**
     * Lazy because it reads rewardsInfo.getLevel() when first built; that first access is in
     * onCreate after rewardsInfo is assigned, so attaching adapters before that assignment would
     * throw because rewardsInfo is lateinit.
     */
    private val levelsAdapter by lazy { LevelsAdapter(rewardsInfo.getLevel(), false) }
    /**
     * Row taps are routed through a PointsItemClickHandler built with this activity.
     */
    private val earnPointsAdapter by lazy { EarnPointsAdapter(PointsItemClickHandler(this)) }

    /**
     * Sets up views and starts loading; the screen's content is drawn later by refreshUi, which
     * this method does not call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The non-nullable cast throws if nothing, or an object of another type, is stored under
        // this key.
        userModel = PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL") as UserModel
        // The caller must put a RewardsInfo under "UserProfileRewards"; a missing or mistyped
        // extra makes this cast throw, and every later section reads this value.
        rewardsInfo = intent.getSerializableExtra("UserProfileRewards") as RewardsInfo
        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)

        with(binding) {
            btnBack.setOnClickListener(this@RewardBoardActivity)
            tvLearnMoreLabel.setOnClickListener(this@RewardBoardActivity)
            animationCoin.setOnClickListener(this@RewardBoardActivity)
            layoutBadges.btnBadgesSeeAll.setOnClickListener(this@RewardBoardActivity)
            layoutLevels.btnLevelsSeeAll.setOnClickListener(this@RewardBoardActivity)
            layoutEarnPoints.btnEarnMorePointsSeeAll.setOnClickListener(this@RewardBoardActivity)
            // Attaching the adapters here is the first access of the lazy fields, so it has to
            // stay below the rewardsInfo assignment.
            layoutLevels.rvLevels.adapter = levelsAdapter
            layoutBadges.rvBadges.adapter = badgesAdapter
            layoutEarnPoints.rvEarnMorePoints.adapter = earnPointsAdapter
            with(layoutHeader) {
                ivBadgeInProgress.setImageResource(R.drawable.moderator_novice)
                // Turns off the overscroll effect on the horizontal level strip.
                layoutWave.root.overScrollMode = View.OVER_SCROLL_NEVER
                ivBadgeInProgress.setOnClickListener(this@RewardBoardActivity)
            }
        }

        rewardViewModel.pointStaticDataView.observe(this, SwitchObserver(this, 2))

        // Status is set to LOADING on the main thread before the coroutine starts, so observers
        // see a loading state before any result.
        rewardViewModel.rewardsStatus.value = StatusResult(StatusResult.Status.LOADING, null, "")
        // loadRewards runs off the main thread, and exceptions thrown inside it go to the view
        // model's exceptionHandler.
        rewardViewModel.viewModelScope.launch(Dispatchers.IO + rewardViewModel.exceptionHandler) {
            rewardViewModel.loadRewards()
        }
    }

    /**
     * Fills every section from rewardsInfo and the static points data; it reads binding and the
     * lazy adapters, so it must only run after onCreate.
     */
    fun refreshUi(){
        with(binding) {
            // Hides the progress bar and reveals the scrolling content.
            pbRewards.gone()
            nsRewards.show()

            // Four parallel lists hold the container, check mark, title and image of the same
            // fifteen level slots, so one index addresses one slot in all four.
            val waveBinding = layoutHeader.layoutWave
            val badgeViewObjectList  = mutableListOf<ImageView>()
            val levelLayout = mutableListOf<View>()
            val levelCheck  = mutableListOf<AppCompatImageView>()
            val levelTitle  = mutableListOf<AppCompatTextView>()

            with(waveBinding){
                levelLayout.addAll(listOf(layoutBadgeOne.contentLayout,layoutBadgeTwo.contentLayout,layoutBadgeThree.contentLayout,layoutBadgeFour.contentLayout,layoutBadgeFive.contentLayout,layoutBadgeSix.contentLayout,layoutBadgeSeven.contentLayout,layoutBadgeEight.contentLayout,layoutBadgeNine.contentLayout,layoutBadgeTen.contentLayout,layoutBadgeEleven.contentLayout,layoutBadgeTwelve.contentLayout,layoutBadgeThirteen.contentLayout,layoutBadgeFourteen.contentLayout,layoutBadgeFifteen.contentLayout))
                levelCheck.addAll(listOf(layoutBadgeOne.ivCheck,layoutBadgeTwo.ivCheck,layoutBadgeThree.ivCheck,layoutBadgeFour.ivCheck,layoutBadgeFive.ivCheck,layoutBadgeSix.ivCheck,layoutBadgeSeven.ivCheck,layoutBadgeEight.ivCheck,layoutBadgeNine.ivCheck,layoutBadgeTen.ivCheck,layoutBadgeEleven.ivCheck,layoutBadgeTwelve.ivCheck,layoutBadgeThirteen.ivCheck,layoutBadgeFourteen.ivCheck,layoutBadgeFifteen.ivCheck))
                levelTitle.addAll(listOf(layoutBadgeOne.tvLevelTitle,layoutBadgeTwo.tvLevelTitle,layoutBadgeThree.tvLevelTitle,layoutBadgeFour.tvLevelTitle,layoutBadgeFive.tvLevelTitle,layoutBadgeSix.tvLevelTitle,layoutBadgeSeven.tvLevelTitle,layoutBadgeEight.tvLevelTitle,layoutBadgeNine.tvLevelTitle,layoutBadgeTen.tvLevelTitle,layoutBadgeEleven.tvLevelTitle,layoutBadgeTwelve.tvLevelTitle,layoutBadgeThirteen.tvLevelTitle,layoutBadgeFourteen.tvLevelTitle,layoutBadgeFifteen.tvLevelTitle))
                badgeViewObjectList.addAll(listOf(layoutBadgeOne.ivImage,layoutBadgeTwo.ivImage,layoutBadgeThree.ivImage,layoutBadgeFour.ivImage,layoutBadgeFive.ivImage,layoutBadgeSix.ivImage,layoutBadgeSeven.ivImage,layoutBadgeEight.ivImage,layoutBadgeNine.ivImage,layoutBadgeTen.ivImage,layoutBadgeEleven.ivImage,layoutBadgeTwelve.ivImage,layoutBadgeThirteen.ivImage,layoutBadgeFourteen.ivImage,layoutBadgeFifteen.ivImage))

            }
            // Each slot index i stands for level i + 1. With level 4: indices 0 to 2 show as
            // completed, index 3 as the current one (larger 60dp image, bold title), and indices 4
            // to 14 as upcoming without a check mark.
            for(i in 0 until badgeViewObjectList.size) {
                levelTitle[i].text = getString(R.string.l_label, i + 1)
                when {
                    // Slots below the current level get the completed image at 48dp and a grey
                    // title.
                    rewardsInfo.getLevel() - 1 > i -> {
                        levelCheck[i].show()
                        badgeViewObjectList[i].setImageResource(R.drawable.completed_level_img_new)
                        levelTitle[i].setTextColor(ContextCompat.getColor(levelLayout[i].context, R.color.klgrey))
                        badgeViewObjectList[i].layoutParams.width = dpToPx(48)
                        badgeViewObjectList[i].layoutParams.height = dpToPx(48)
                    }

                    // The current level's slot is the only one shown bold and at 60dp.
                    rewardsInfo.getLevel() - 1 == i -> {
                        levelCheck[i].show()
                        levelTitle[i].setTextColor(ContextCompat.getColor(levelLayout[i].context, R.color.klgrey))
                        levelTitle[i].setTypeface(null, Typeface.BOLD)
                        badgeViewObjectList[i].setImageResource(R.drawable.ongoing_level_img_new)
                        badgeViewObjectList[i].layoutParams.width = dpToPx(60)
                        badgeViewObjectList[i].layoutParams.height = dpToPx(60)

                    }
                    else -> {
                        // Upcoming slots hide the check mark and use the darker grey title.
                        levelCheck[i].gone()
                        levelTitle[i].setTextColor(ContextCompat.getColor(levelLayout[i].context, R.color.dark_gray))
                        badgeViewObjectList[i].setImageResource(R.drawable.upcoming_level_img_new)
                        badgeViewObjectList[i].layoutParams.width = dpToPx(48)
                        badgeViewObjectList[i].layoutParams.height = dpToPx(48)
                    }
                }
            }

            with(this.layoutHeader) {
                tvLvlLabel.text = getString(R.string.lvl_label, rewardsInfo.getLevel())
                // The profile photo is fetched from a URL built from the user name, without an
                // animation.
                ImageUtils.loadProfileImageNoAnimation(
                    ivProfile.context,
                    "https://useronboarding.example/user/profile-photo/${rewardsInfo.getUserName()}/medium",
                    ivProfile
                )

                // Integer percentage toward the next level, truncated: 45 points with 160 needed
                // gives 4500 / 160 = 28.
                val progress =
                    (rewardsInfo.getPoints().times(100).div(rewardsInfo.getNextLevelPoints()))
                pbCurrentBadgeProgress.progress = progress
                tvName.text = rewardsInfo.getName()
                tvUsername.text = getString(R.string.parse_username, rewardsInfo.getUserName())
                tvLevelLabel.text = getString(R.string.level_label, rewardsInfo.getLevel())
                val scorePoint = getString(
                    R.string.score_points,
                    rewardsInfo.getPoints(),
                    rewardsInfo.getNextLevelPoints()
                )

                this.tvScorePoints.text = scorePoint
                val context = binding.root.context
                // The highlighted part is the text before the first "/", so if the formatted score
                // reads "45/150", only "45" gets the white colour and bold font. When no "/" is
                // present the whole text is taken.
                val searchValue = tvScorePoints.text.split("/")[0]
                val ssb = SpannableString(tvScorePoints.text)
                // Because searchValue is a prefix of the same text, indexOf finds it at position
                // 0.
                val startIndex = tvScorePoints.text.toString().indexOf(searchValue)
                val endIndex = startIndex + searchValue.length
                val foregroundSpan = ForegroundColorSpan(tvScorePoints.resources.getColor(R.color.white))
                // Both spans cover exactly the same range, startIndex to endIndex, and are
                // exclusive at both ends, so text inserted at either edge is not styled.
                ssb.setSpan(foregroundSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


                val typeface = ResourcesCompat.getFont(context, R.font.worksans_bold)

                val typefaceSpan = CustomTypefaceSpan(typeface)
                ssb.setSpan(typefaceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvScorePoints.movementMethod= LinkMovementMethod.getInstance()
                // The text is set again as a SPANNABLE buffer so the spans above take effect,
                // replacing the plain text assigned earlier.
                tvScorePoints.setText(ssb, TextView.BufferType.SPANNABLE)
            }

            // One badge row is added for each key in the static badge map that matches one of the
            // seven names below, and keys that match none of them are skipped. A row counts as
            // earned when rewardsInfo's badge list contains that key.
            badgesAdapter.setItems(mutableListOf<UserBadgeModel>().apply {
                val badges = getPointsStaticData().getBadges()
                badges.forEach { (key, _) ->
                    badges[key]?.let { badge ->
                        when (key) {
                            "moderator" -> {
                                add(
                                    UserBadgeModel(
                                        R.drawable.moderator_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges().contains(key)
                                    )
                                )
                            }

                            "rt_viewer" -> {
                                add(
                                    UserBadgeModel(
                                        R.drawable.viewer_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges().contains(key)
                                    )
                                )
                            }

                            "rt_creator" -> {
                                add(
                                    UserBadgeModel(
                                        R.drawable.creator_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges().contains(key)
                                    )
                                )
                            }

                            "snip_it_creator" -> {
                                // This key shares the creator image with "rt_creator", and
                                // "snip_it_viewer" shares the viewer image with "rt_viewer".
                                add(
                                    UserBadgeModel(
                                        R.drawable.creator_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges()
                                            .contains(key)
                                    )
                                )
                            }

                            "snip_it_viewer" -> {
                                add(
                                    UserBadgeModel(
                                        R.drawable.viewer_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges().contains(key)
                                    )
                                )
                            }

                            "audience" -> {
                                add(
                                    UserBadgeModel(
                                        R.drawable.audience_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges()
                                            .contains(key)
                                    )
                                )
                            }

                            "panelist" -> {
                                add(
                                    UserBadgeModel(
                                        R.drawable.panelist_novice,
                                        badge.getName(),
                                        rewardsInfo.getBadges().contains(key)
                                    )
                                )
                            }
                        }
                    }
                }
            }.apply {
                // The rows are reordered by FlagOrderComparator only when there are at least two
                // of them.
                if (size > 1) {
                    sortWith(FlagOrderComparator())
                }
            })

            // Levels are looked up by their number as a string key, from "1" up to the map's size;
            // a missing key makes getValue throw.
            val levelList = getPointsStaticData().getLevels()

            // Show the levels starting one below the current level
            val levels: MutableList<LevelsData> = mutableListOf<LevelsData>().apply {
                // The start index is the current level minus 2, clamped to 0. Levels 1 and 2 start
                // at index 0 (level 1), while level 5 starts at index 3, so the first row shows
                // level 4.
                for (i in (if (rewardsInfo.getLevel() < 3) 2 else rewardsInfo.getLevel()) - 2 until levelList.size) {
                    add(
                        LevelsData(
                            i + 1,
                            when (i + 1) {
                                // The row for the next level gets the same truncated percentage as
                                // the header bar. With level 5 and 60 of 200 points, level 6 shows
                                // 30, level 4 shows 100, and the rest show 0.
                                rewardsInfo.getLevel() + 1 -> {
                                    rewardsInfo.getPoints()
                                        .times(100)
                                        .div(rewardsInfo.getNextLevelPoints())
                                }

                                in 0 until rewardsInfo.getLevel() -> {
                                    100
                                }

                                else -> {
                                    0
                                }
                            },
                            getString(
                                R.string.after_collecting_points,
                                levelList.getValue((i + 1).toString())
                            )
                        )
                    )
                }
            }
            // The full list is passed to the adapter once it has been built.
            levelsAdapter.setItems(levels)

            val pointsData: MutableList<EarnPointsModel> = mutableListOf()

            // Each of the four entries is optional, and a missing key just drops its row.
            val pointsMap = getPointsStaticData().getPointsData()
            val pointRT = pointsMap["rt_creator"]
            val pointPost = pointsMap["townhall_post"]
            val pointSnipIt = pointsMap["create_snip_it"]
            val pointInteractions = pointsMap["interactions"]

            // The rows appear in the order post, round table, snip-it, then interactions, which is
            // the order pointsData is filled.
            pointPost?.let {
                pointsData.add(
                    EarnPointsModel(
                        R.drawable.icon_post,
                        getString(R.string.create_post_on_tow_nhall),
                        getString(R.string.more_points, it.getMaxPoints())
                    )
                )
            }

            pointRT?.let {
                pointsData.add(
                    EarnPointsModel(
                        R.drawable.icon_roundtable,
                        getString(R.string.create_round_table),
                        getString(R.string.more_points, it.getMaxPoints())
                    )
                )
            }

            pointSnipIt?.let {
                pointsData.add(
                    EarnPointsModel(
                        R.drawable.icon_snip_it,
                        getString(R.string.create_snip_it),
                        getString(R.string.more_points, it.getMaxPoints())
                    )
                )
            }

            // Interactions produce two rows, like and comment, and both show this entry's max
            // points.
            pointInteractions?.let {
                pointsData.add(
                    EarnPointsModel(
                        R.drawable.icon_like,
                        getString(R.string.like_post),
                        getString(R.string.more_points, it.getMaxPoints())
                    )
                )
                pointsData.add(
                    EarnPointsModel(
                        R.drawable.icon_comment,
                        getString(R.string.comment),
                        getString(R.string.more_points, it.getMaxPoints())
                    )
                )
            }

            // The new rows are appended to whatever the adapter already holds rather than
            // replacing it, so a later call to refreshUi adds them again.
            earnPointsAdapter.items.addAll(pointsData)

            // A full refresh is needed because items was changed directly rather than through a
            // setter.
            earnPointsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Chooses the action from the tapped view's id; taps on other registered views, such as
     * ivBadgeInProgress, match no branch and do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> {
                // Closes this screen and returns to the previous one.
                finish()
            }

            R.id.tv_learn_more_label -> {
                startActivity(
                    Intent(
                        this,
                        EarnPointsAndBadgesActivity::class.java
                    )
                )
            }

            // The coin animation opens the same screen as the learn-more label, with no extras.
            R.id.animation_coin -> {
                startActivity(
                    Intent(
                        this,
                        EarnPointsAndBadgesActivity::class.java
                    )
                )
            }

            R.id.btn_levels_see_all -> {
                startActivity(
                    Intent(
                        this,
                        SeeAllLevelsActivity::class.java
                    ).apply {
                        // Passes the same RewardsInfo on under the key this screen reads in
                        // onCreate.
                        putExtra("UserProfileRewards", rewardsInfo)
                    })
            }

            R.id.btn_badges_see_all -> {
                startActivity(
                    Intent(
                        this,
                        SeeAllBadgesActivity::class.java
                    ).apply {
                        putExtra("UserProfileRewards", rewardsInfo)
                    })
            }

            R.id.btn_earn_more_points_see_all -> {
                val intent = Intent(this, EarnPointsAndBadgesActivity::class.java)
                // This flag is the only thing that sets this path apart from the other two ways of
                // opening EarnPointsAndBadgesActivity.
                intent.putExtra("isFromMorePoints", true)
                startActivity(intent)
            }
        }
    }
    companion object {
        const val ZERO = 0
    }
}
