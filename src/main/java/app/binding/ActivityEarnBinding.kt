/*
 * Holds the views of the earn points and badges screen for a caller that builds it from an
 * inflated layout and reads the fields directly. Each of the three sections (points, levels and
 * badges) has the same set of views: a row, a title, a dropdown arrow, a description frame and an
 * included SectionEarnPointsBinding.
 */
package app.binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of activity_earn_points_and_badges: the views EarnPointsAndBadgesActivity looks up
 * when it inflates it.
 */
class ActivityEarnBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val flBadgesDesc: FrameLayout,
    @JvmField val flLevelsDesc: FrameLayout,
    @JvmField val flPointsDesc: FrameLayout,
    @JvmField val ivBadgesDropdownArrow: AppCompatImageView,
    @JvmField val ivLevelsDropdownArrow: AppCompatImageView,
    @JvmField val ivPointsDropdownArrow: AppCompatImageView,
    @JvmField val layoutBadgesDesc: SectionEarnPointsBinding,
    @JvmField val layoutLevelsDesc: SectionEarnPointsBinding,
    @JvmField val layoutPointsDesc: SectionEarnPointsBinding,
    @JvmField val llBadges: LinearLayout,
    @JvmField val llLevels: LinearLayout,
    @JvmField val llPoints: LinearLayout,
    @JvmField val tvBadgesTitle: AppCompatTextView,
    @JvmField val tvLevelsTitle: AppCompatTextView,
    @JvmField val tvPointsTitle: AppCompatTextView,
) : ViewBinding {
    /**
     * The root is the private constructor value, which is a val, so getRoot always returns that
     * same layout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
