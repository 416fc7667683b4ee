/*
 * Handles the options menu of a viewed profile. Item 0 asks the server for a shareable profile
 * link, and item 1 opens the report screen for that profile. Both read the ProfileFragment's
 * current fields, and the method returns false for every item.
 */
package com.jalrivan.app.views.profile

import android.view.MenuItem
import android.widget.PopupMenu
import app.util3.Analytics
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.utils.PrefsHelper
import app.report.model.PostType
import app.report.model.ReportContentModel
import share.ShareLinkRequest
import app.util5.AppUtils

class ProfileOptionsMenuListener(private val fragment: ProfileFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val view = fragment
        if (item.itemId == 0) {
            Analytics.trackEvent("Account_ShareProfile", "Account")
            AppUtils.showProgressDialog(
                view.requireContext(),
                false
            )
            // A Retrofit call does nothing until it is enqueued. For a new user the first call is
            // simply replaced, so only the anonymous endpoint is requested.
            var call = view.profileEndPoint!!.getShareUserProfileUrl(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                ShareLinkRequest(view.profileUsername!!)
            )
            if (view.userModel?.isNewUser == true) {
                call = view.profileEndPoint!!.getToAnonymousShareUserProfileUrl(
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                    ShareLinkRequest(view.profileUsername!!)
                )
            }
            call.enqueue(ShareProfileCallback(view))
        } else if (item.itemId == 1) {
            // The profile's userId fills both id slots. highlightsData and its userId, name and
            // username must be non-null, or the !! throws.
            val reportContentModel = ReportContentModel(
                view.highlightsData!!.userId!!, view.highlightsData!!.userId!!,
                view.highlightsData!!.name!!, view.highlightsData!!.username!!,
                PostType.PROFILE
            )
            if (view.context != null) {
                view.context!!.startActivity(
                    ReportPostActivity.createIntent(
                        view.requireContext(),
                        reportContentModel
                    )
                )
            }
        }
        return false
    }
}
