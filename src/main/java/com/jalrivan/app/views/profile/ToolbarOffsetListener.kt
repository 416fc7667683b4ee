/*
 * Switches the profile toolbar between collapsed and expanded content as the AppBarLayout scrolls.
 * At full collapse it shows the @username and, if the header badge is visible, a toolbar badge set
 * from highlightsData. At any other offset it clears the username and hides the collapse view and
 * the toolbar badge.
 */
package com.jalrivan.app.views.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.jalrivan.app.R
import app.util5.AppUtils

class ToolbarOffsetListener(
    private val profileFragment: ProfileFragment
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Holds the last offset handled, starting at -1, so repeated callbacks with the same offset do
     * no view work.
     */
    private var lastOffset = -1

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Collapse is exact: for example, with totalScrollRange 300 only offset -300 counts, and
        // -299 takes the expanded branch.
        if (lastOffset == verticalOffset) return
        lastOffset = verticalOffset

        // App bar fully collapsed: show the username in the toolbar
        if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            (profileFragment.findCachedViewById(R.id.txt_username_on_toolbar) as TextView).text =
                "@" + profileFragment.profileUsername
            AppUtils.showIfNotNull(
                profileFragment.findCachedViewById(R.id.toolbar_collapse_view)
            )

            // The toolbar badge mirrors the header badge: it appears only when vip_user is visible
            // and uses the same userType.
            if ((profileFragment.findCachedViewById(R.id.vip_user) as ImageView).visibility == View.VISIBLE) {
                AppUtils.showIfNotNull(
                    profileFragment.findCachedViewById(R.id.vip_user_toolbar)
                )
                ProfileFragment.setUserTypeBadge(
                    profileFragment,
                    profileFragment.findCachedViewById(R.id.vip_user_toolbar) as ImageView?,
                    profileFragment.highlightsData?.userType
                )
            }
        } else {
            (profileFragment.findCachedViewById(R.id.txt_username_on_toolbar) as TextView).text = ""
            AppUtils.goneIfNotNull(
                profileFragment.findCachedViewById(R.id.toolbar_collapse_view)
            )
            AppUtils.goneIfNotNull(
                profileFragment.findCachedViewById(R.id.vip_user_toolbar)
            )
        }
    }
}
