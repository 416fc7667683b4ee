/*
 * Shows a screen of three collapsible panels (points, levels and badges) that behave as an
 * accordion. Tapping a header row opens its panel and closes the other two, and tapping an open
 * header closes it. onCreate builds the view binding by hand, wires the headers and back button to
 * onClick, and gives every panel's three lists the same three adapters. Whatever panel is open is
 * therefore drawn from shared adapter state. showDescription fills those adapters from string
 * resources or from rewardRepository, and keeps four per-category lists that
 * updateSectionForChecked later hands to the description adapter for the checked category tab.
 */
package com.jalrivan.app.rewards.earnbadge

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.ActivityEarnBinding
import app.binding.SectionEarnPointsBinding
import appdata.getPointsStaticData
import app.core.BaseActivity
import app.points.PointsStaticData
import app.points.TabItems
import extensions.hide
import extensions.show
import com.jalrivan.app.R
import ui2.BulletAdapter
import ui2.CategoryAdapter
import ui2.QuestionAnswerAdapter
import ui2.RadioCheckListener

class EarnPointsAndBadgesActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityEarnBinding
    /**
     * The three adapters are created once and shared by all three panel sections (see
     * bindSectionAdapters). Their content always belongs to the panel opened last, which only
     * works because showDescription keeps at most one panel open.
     */
    val descAdapter by lazy { CategoryAdapter() }
    val pointsAdapter by lazy { BulletAdapter() }
    val summaryAdapter by lazy { QuestionAnswerAdapter() }
    /**
     * Read once when the activity object is constructed; it supplies the level thresholds for the
     * levels panel and the per-activity point entries for the points panel.
     */
    val rewardRepository: PointsStaticData = getPointsStaticData()

    // Store descriptions for each category
    val roundTableItems = arrayListOf<TabItems>()
    /**
     * These lists, together with roundTableItems, are reused in place by both the badges and
     * points panels. Each opening clears all four and refills them, so they hold whatever the last
     * opened panel put there.
     */
    val snipItItems = arrayListOf<TabItems>()
    val meetUpItems = arrayListOf<TabItems>()
    val othersItems = arrayListOf<TabItems>()

    /**
     * Inflates and binds the layout, then wires the click and tab listeners, and may open the
     * points panel straight away. binding must be assigned before any listener can fire, since
     * every handler reads it.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root must be a ConstraintLayout, or the cast when
        // building ActivityEarnBinding throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_earn_points_and_badges, null, false)
        // Id of the required child view being looked up, reported if it is missing
        var missingId = R.id.btn_back_from_earn_points
        // Each lookup first records its id in missingId, so the first null lookup makes the run
        // block return null and the exception below names exactly that view. For example, if the
        // back button and fl_badges_desc are found but fl_levels_desc is not, the message names
        // fl_levels_desc. A view of an unexpected class makes the as cast throw ClassCastException
        // instead.
        val inflatedBinding = run {
            val backButton = ViewBindings.findChildViewById<View>(view, R.id.btn_back_from_earn_points) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.fl_badges_desc
            val flBadgesDesc = ViewBindings.findChildViewById<View>(view, R.id.fl_badges_desc) as FrameLayout? ?: return@run null
            missingId = R.id.fl_levels_desc
            val flLevelsDesc = ViewBindings.findChildViewById<View>(view, R.id.fl_levels_desc) as FrameLayout? ?: return@run null
            missingId = R.id.fl_points_desc
            val flPointsDesc = ViewBindings.findChildViewById<View>(view, R.id.fl_points_desc) as FrameLayout? ?: return@run null
            missingId = R.id.iv_badges_dropdown_arrow
            val ivBadgesDropdownArrow = ViewBindings.findChildViewById<View>(view, R.id.iv_badges_dropdown_arrow) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.iv_levels_dropdown_arrow
            val ivLevelsDropdownArrow = ViewBindings.findChildViewById<View>(view, R.id.iv_levels_dropdown_arrow) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.iv_points_dropdown_arrow
            val ivPointsDropdownArrow = ViewBindings.findChildViewById<View>(view, R.id.iv_points_dropdown_arrow) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.layout_badges_desc
            val layoutBadgesDescView = ViewBindings.findChildViewById<View>(view, R.id.layout_badges_desc) ?: return@run null
            // All three section layouts are bound with the same SectionEarnPointsBinding class,
            // which is why one adapter set and one tab listener type fit all of them.
            val layoutBadgesDesc = SectionEarnPointsBinding.bind(layoutBadgesDescView)
            missingId = R.id.layout_levels_desc
            val layoutLevelsDescView = ViewBindings.findChildViewById<View>(view, R.id.layout_levels_desc) ?: return@run null
            val layoutLevelsDesc = SectionEarnPointsBinding.bind(layoutLevelsDescView)
            missingId = R.id.layout_points_desc
            val layoutPointsDescView = ViewBindings.findChildViewById<View>(view, R.id.layout_points_desc) ?: return@run null
            val layoutPointsDesc = SectionEarnPointsBinding.bind(layoutPointsDescView)
            missingId = R.id.ll_badges
            val llBadges = ViewBindings.findChildViewById<View>(view, R.id.ll_badges) as LinearLayout? ?: return@run null
            missingId = R.id.ll_levels
            val llLevels = ViewBindings.findChildViewById<View>(view, R.id.ll_levels) as LinearLayout? ?: return@run null
            missingId = R.id.ll_points
            val llPoints = ViewBindings.findChildViewById<View>(view, R.id.ll_points) as LinearLayout? ?: return@run null
            missingId = R.id.toolbar2
            // The toolbar is only checked for presence; it is not stored or passed to the binding.
            ViewBindings.findChildViewById<View>(view, R.id.toolbar2) as Toolbar? ?: return@run null
            missingId = R.id.tv_badges_title
            val tvBadgesTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_badges_title) as AppCompatTextView?
                ?: return@run null
            missingId = R.id.tv_levels_title
            val tvLevelsTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_levels_title) as AppCompatTextView?
                ?: return@run null
            missingId = R.id.tv_points_title
            val tvPointsTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_points_title) as AppCompatTextView?
                ?: return@run null
            ActivityEarnBinding(
                view as ConstraintLayout, backButton, flBadgesDesc, flLevelsDesc, flPointsDesc,
                ivBadgesDropdownArrow, ivLevelsDropdownArrow, ivPointsDropdownArrow,
                layoutBadgesDesc, layoutLevelsDesc, layoutPointsDesc,
                llBadges, llLevels, llPoints,
                tvBadgesTitle, tvLevelsTitle, tvPointsTitle
            )
        }
        // Null here means a required view was missing, so the activity fails on creation with that
        // view's resource name.
        binding = inflatedBinding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)

        binding.llPoints.setOnClickListener(this)
        binding.llLevels.setOnClickListener(this)
        binding.llBadges.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)

        // All three sections receive the same adapter instances, not one set each.
        bindSectionAdapters(binding.layoutPointsDesc)
        bindSectionAdapters(binding.layoutBadgesDesc)
        bindSectionAdapters(binding.layoutLevelsDesc)

        // Each section's tab group gets its own listener, bound to that section's binding.
        binding.layoutPointsDesc.tabGroup.setOnCheckedChangeListener(
            RadioCheckListener(this, 0, binding.layoutPointsDesc)
        )
        binding.layoutLevelsDesc.tabGroup.setOnCheckedChangeListener(
            RadioCheckListener(this, 0, binding.layoutLevelsDesc)
        )
        binding.layoutBadgesDesc.tabGroup.setOnCheckedChangeListener(
            RadioCheckListener(this, 0, binding.layoutBadgesDesc)
        )

        // Starting with the extra isFromMorePoints set to true expands the points panel at once. A
        // missing key or false leaves the panels as the layout defines them.
        if (intent.extras?.containsKey("isFromMorePoints") == true) {
            if (intent?.extras?.getBoolean("isFromMorePoints") == true){
                showDescription(R.id.ll_points)
            }
        }
    }

    /**
     * Points one section's three lists at the shared adapters. The parameter shadows the binding
     * property, so inside this method binding means the section, not the activity binding.
     */
    fun bindSectionAdapters(binding: SectionEarnPointsBinding) {
        binding.roundTableList.adapter = descAdapter
        binding.descriptionList.adapter = pointsAdapter
        binding.questionsList.adapter = summaryAdapter
    }

    /**
     * Toggles the panel for the given header id. It first replaces the question-and-answer
     * summary, then collapses the other two panels, then either closes this panel if it is open or
     * fills and opens it. Any other id empties the summary and changes nothing else.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showDescription(sourceId: Int) {

        // The summary is rebuilt on every call, including the one that closes a panel. After a
        // close, the shared summary adapter therefore still holds that panel's two entries.
        val descriptionList = when (sourceId) {
            R.id.ll_badges -> listOf(
                TabItems(
                    getString(R.string.badge_desc_que_one),
                    getString(R.string.badge_desc_ans_one)
                ),
                TabItems(
                    getString(R.string.badge_desc_que_two),
                    getString(R.string.badge_desc_ans_two)
                )
            )
            R.id.ll_levels -> listOf(
                TabItems(
                    getString(R.string.levels_desc_que_one),
                    getString(R.string.levels_desc_ans_one)
                ),
                TabItems(
                    getString(R.string.levels_desc_que_two),
                    getString(R.string.levels_desc_ans_two)
                )
            )
            R.id.ll_points -> listOf(
                TabItems(
                    getString(R.string.points_desc_que_one),
                    getString(R.string.points_desc_ans_one)
                ),
                TabItems(
                    getString(R.string.points_desc_que_two),
                    getString(R.string.points_desc_ans_two)
                )
            )
            else -> arrayListOf()
        }

        // Clearing and adding keeps the adapter's own items list object and only replaces its
        // contents. A single notifyDataSetChanged redraws every list that uses this adapter.
        summaryAdapter.run {
            if (items.isNotEmpty()) items.clear()
            items.addAll(descriptionList)
            notifyDataSetChanged()
        }

        // Retrieve stored descriptions
        val roundTableDesc = roundTableItems
        // These locals are aliases of the fields, not copies. Clearing or adding through them
        // changes the very lists that updateSectionForChecked later submits.
        val snipitDesc = snipItItems
        val meetupDesc = meetUpItems
        val otherCategoryDesc = othersItems


        when (sourceId) {
            R.id.ll_badges -> {

                // Closing the other two panels first keeps at most one panel open, which the
                // shared adapters depend on.
                collapsePointsDesc()
                collapseLevelsDesc()

                // Open state is read from the frame's visibility: a visible frame means this is a
                // second tap, which closes the panel.
                if (binding.flBadgesDesc.visibility == View.VISIBLE) {
                    collapseBadgesDesc()
                } else {
                    // All four category lists are emptied, but only the round-table list is
                    // refilled. The badges section therefore shows only the round-table tab, with
                    // rows that pair an action label with a role label.
                    roundTableDesc.clear()
                    snipitDesc.clear()
                    meetupDesc.clear()
                    otherCategoryDesc.clear()


                    roundTableDesc.add(TabItems(getString(R.string.create_round_table), getString(R.string.creator)))
                    roundTableDesc.add(TabItems(getString(R.string.attend_as_moderator), getString(R.string.moderator)))
                    roundTableDesc.add(TabItems(getString(R.string.attend_as_panelist), getString(R.string.panelist)))
                    roundTableDesc.add(TabItems(getString(R.string.attend_as_invited_audience), getString(R.string.audience)))
                    roundTableDesc.add(TabItems(getString(R.string.watch_the_round_table), getString(R.string.viewer)))


                    descAdapter.submitItems(roundTableDesc)

                    binding.flBadgesDesc.run { show() }
                    binding.layoutBadgesDesc.apply {
                        pointsTab.show()
                        rbRoundTable.isVisible = roundTableDesc.isNotEmpty()
                        rbSnipIt.isVisible = snipitDesc.isNotEmpty()
                        rbMeetUp.isVisible = meetupDesc.isNotEmpty()
                        rbOthers.isVisible = otherCategoryDesc.isNotEmpty()
                    }

                    binding.llBadges.setBackgroundResource(R.drawable.bg_teal_corners_6dp)
                    binding.tvBadgesTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivBadgesDropdownArrow.setImageResource(R.drawable.icon_arrow_up)
                    binding.ivBadgesDropdownArrow.setColorFilter(getColor(R.color.white))
                    // Sets the same single line that updateSectionForChecked gives the round-table
                    // tab of the badges section, so the bullets match whether the panel was just
                    // opened or the tab was re-checked.
                    pointsAdapter.setItems(
                        listOf(getString(R.string.more_than_10_rt)),
                        clear = true
                    )
                }
            }

            R.id.ll_levels -> {

                collapsePointsDesc()
                collapseBadgesDesc()


                if (binding.flLevelsDesc.visibility == View.VISIBLE) {

                    collapseLevelsDesc()
                } else {

                    binding.flLevelsDesc.run { show() }
                    binding.layoutLevelsDesc.apply {
                        // The levels panel hides its category tabs and shows only the level table,
                        // so the bullet list is emptied below.
                        pointsTab.hide()
                    }


                    binding.llLevels.setBackgroundResource(R.drawable.bg_teal_corners_6dp)
                    binding.tvLevelsTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivLevelsDropdownArrow.setImageResource(R.drawable.icon_arrow_up)
                    binding.ivLevelsDropdownArrow.setColorFilter(getColor(R.color.white))

                    pointsAdapter.clearItems()


                    // levels is used as a map keyed by level numbers written as strings. The loop
                    // asks for keys "1" through size, so with three entries it reads "1", "2" and
                    // "3" in order. A gap, such as keys "1", "2" and "4", makes getValue throw
                    // NoSuchElementException for "3".
                    val getLevels = rewardRepository.levels
                    val directList = arrayListOf<TabItems>()

                    for (levels in 1 .. getLevels.size) {
                        directList.add(
                            TabItems(
                                getString(R.string.level_label, levels),
                                getString(R.string.more_points, getLevels.getValue(levels.toString()).toString())
                            )
                        )
                    }

                    descAdapter.submitItems(directList)
                }
            }

            R.id.ll_points -> {

                collapseLevelsDesc()
                collapseBadgesDesc()

                if (binding.flPointsDesc.visibility == View.VISIBLE) {

                    collapsePointsDesc()
                } else {

                    // Points refills all four lists from pointsData. Opening points after badges
                    // therefore brings back the snip-it, meet-up and other rows that the badges
                    // branch cleared.
                    roundTableDesc.clear()
                    snipitDesc.clear()
                    meetupDesc.clear()
                    otherCategoryDesc.clear()


                    // Entries are grouped by exact category strings; an entry with any other
                    // category or spelling appears in no tab. filterValues keeps the source map's
                    // order, so rows appear in pointsData's iteration order. A null name becomes
                    // an empty title.
                    val roundTablePoints = rewardRepository.pointsData.filterValues { it.category == "RoundTable" }

                    // map is used only for its side effect of appending; its result is discarded.
                    roundTablePoints.map { (_, point) ->
                        roundTableDesc.add(
                            TabItems(
                                title = point.name.orEmpty(),
                                value = getString(R.string.more_points, point.maxPoints)
                            )
                        )
                    }

                    val snipItPoints = rewardRepository.pointsData.filterValues { it.category == "Snip-It" }
                    snipItPoints.map { (_, point) ->
                        snipitDesc.add(
                            TabItems(
                                title = point.name.orEmpty(),
                                value = getString(R.string.more_points, point.maxPoints)
                            )
                        )
                    }

                    val meetUpPoints = rewardRepository.pointsData.filterValues { it.category == "MeetUp" }
                    meetUpPoints.map { (_, point) ->
                        meetupDesc.add(
                            TabItems(
                                title = point.name.orEmpty(),
                                value = getString(R.string.more_points, point.maxPoints)
                            )
                        )
                    }

                    val otherCategoryPoints = rewardRepository.pointsData.filterValues { it.category == "Others" }
                    otherCategoryPoints.map { (_, point) ->
                        otherCategoryDesc.add(
                            TabItems(
                                title = point.name.orEmpty(),
                                value = getString(R.string.more_points, point.maxPoints)
                            )
                        )
                    }


                    binding.flPointsDesc.run { show() }
                    binding.layoutPointsDesc.apply {
                        pointsTab.show()
                        // A category with no entries hides its radio button.
                        rbRoundTable.isVisible = roundTableDesc.isNotEmpty()
                        rbSnipIt.isVisible = snipitDesc.isNotEmpty()
                        rbMeetUp.isVisible = meetupDesc.isNotEmpty()
                        rbOthers.isVisible = otherCategoryDesc.isNotEmpty()
                    }


                    // Runs only after the lists are filled, so the description adapter receives
                    // current rows for whichever tab is checked. When nothing is checked,
                    // RadioGroup reports -1, which matches no branch and leaves the adapters as
                    // they were.
                    binding.layoutPointsDesc.apply { updateSectionForChecked(tabGroup.checkedRadioButtonId) }


                    binding.llPoints.setBackgroundResource(R.drawable.bg_teal_corners_6dp)
                    binding.tvPointsTitle.setTextColor(ContextCompat.getColor(this, R.color.white))

                    binding.ivPointsDropdownArrow.setImageResource(R.drawable.icon_arrow_up)
                    binding.ivPointsDropdownArrow.setColorFilter(getColor(R.color.white))
                }
            }
        }
    }

    /**
     * Closes the points panel and restores the grey header and down arrow. It does nothing if the
     * panel is already hidden, so showDescription can call it unconditionally.
     */
    fun collapsePointsDesc() {
        if (binding.flPointsDesc.visibility == View.VISIBLE) {
            binding.flPointsDesc.hide()
            binding.llPoints.setBackgroundResource(R.drawable.bg_gray_border_dark_gray_radius_6dp)
            binding.tvPointsTitle.setTextColor(ContextCompat.getColor(this, R.color.klgrey))
            binding.ivPointsDropdownArrow.setImageResource(R.drawable.drop_down_arrow) // Down arrow
            binding.ivPointsDropdownArrow.setColorFilter(getColor(R.color.klgrey))
        }
    }

    /**
     * Same pattern as collapsePointsDesc, applied to the levels panel and its header.
     */
    fun collapseLevelsDesc() {
        if (binding.flLevelsDesc.visibility == View.VISIBLE) {
            binding.flLevelsDesc.hide()
            binding.llLevels.setBackgroundResource(R.drawable.bg_gray_border_dark_gray_radius_6dp)
            binding.tvLevelsTitle.setTextColor(ContextCompat.getColor(this, R.color.klgrey))
            binding.ivLevelsDropdownArrow.setImageResource(R.drawable.arrow_down) // Down arrow
            binding.ivLevelsDropdownArrow.setColorFilter(getColor(R.color.klgrey))
        }
    }

    /**
     * Same pattern as collapsePointsDesc, applied to the badges panel and its header.
     */
    fun collapseBadgesDesc() {
        if (binding.flBadgesDesc.visibility == View.VISIBLE) {
            binding.flBadgesDesc.hide()
            binding.llBadges.setBackgroundResource(R.drawable.bg_gray_border_dark_gray_radius_6dp)
            binding.tvBadgesTitle.setTextColor(ContextCompat.getColor(this, R.color.klgrey))
            binding.ivBadgesDropdownArrow.setImageResource(R.drawable.arrow_down) // Down arrow
            binding.ivBadgesDropdownArrow.setColorFilter(getColor(R.color.klgrey))
        }
    }

    /**
     * Loads the shared description and bullet adapters for the checked category tab of this
     * section. Only the round-table case depends on which section this is: points gets three
     * lines, badges one, and levels none, so in levels the bullet list keeps its previous content.
     * The category lists are submitted as they stand, so showDescription must have filled them
     * first. An id matching no tab changes nothing.
     */
    fun SectionEarnPointsBinding.updateSectionForChecked(checkedId: Int) {

        when (checkedId) {
            rbRoundTable.id -> {
                descAdapter.submitItems(roundTableItems)

                // Compares binding objects to tell the sections apart, since all three share one
                // binding class.
                if (this == binding.layoutPointsDesc) {
                    pointsAdapter.setItems(
                        listOf(
                            getString(R.string.more_than_15_sec_earn),
                            getString(R.string.watch_duration_of_rt),
                            getString(R.string.auto_play_duration_of_rt),
                        ), true
                    )
                }

                if (this == binding.layoutBadgesDesc) {
                    pointsAdapter.setItems(
                        listOf(getString(R.string.more_than_10_rt)),
                        clear = true
                    )
                }

            }

            rbSnipIt.id -> {
                descAdapter.submitItems(snipItItems)
                pointsAdapter.setItems(
                    listOf(
                        getString(R.string.duration_of_snip_it),
                        getString(R.string.views_on_snip_it)
                    ),
                    clear = true
                )
            }

            rbMeetUp.id -> {
                descAdapter.submitItems(meetUpItems)
                pointsAdapter.setItems(
                    listOf(getString(R.string.duration_of_meetings)),
                    clear = true
                )
            }

            rbOthers.id -> {
                descAdapter.submitItems(othersItems)
                pointsAdapter.setItems(
                    listOf(getString(R.string.post_should_be_of_50)),
                    clear = true
                )
            }
        }
    }

    /**
     * Each header row toggles its own panel through showDescription, and the back button closes
     * the activity. Any other view using this listener is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_badges -> {
                showDescription(R.id.ll_badges)
            }

            R.id.ll_levels -> {
                showDescription(R.id.ll_levels)
            }

            R.id.ll_points -> {
                showDescription(R.id.ll_points)
            }

            R.id.btn_back_from_earn_points -> finish()
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
