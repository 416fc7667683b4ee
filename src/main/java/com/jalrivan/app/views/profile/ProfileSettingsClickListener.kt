/*
 * Action-coded click listener for profile settings and header actions. Code 0 builds a popup on
 * the settings icon with Share and, conditionally, Report, both handled by
 * ProfileOptionsMenuListener. Code 1 opens mutual followers when there are any. Code 2 launches
 * the gallery for a new highlight unless the pending count has reached five. Any other value opens
 * the website text shown on the profile in the in-app web view.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalrivan.app.R
import com.jalrivan.app.api.home.WebviewActivityNew
import com.jalrivan.app.utils.ToastUtils

class ProfileSettingsClickListener(
    val fragment: ProfileFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.apply {
                    val imageView = findCachedViewById(R.id.iv_setting) as ImageView
                    val wrapper = ContextThemeWrapper(context, R.style.popupMenuStyle2)
                    val popupMenu = PopupMenu(wrapper, imageView, Gravity.END)
                    // Share takes id 0 and order 0; Report, when added, takes id 1.
                    popupMenu.menu.add(
                        Menu.NONE,
                        0,
                        0,
                        context?.resources?.getString(R.string.share)
                    )

                    // Report is added only when highlightsData is set and the user is not new. If
                    // highlightsData is set but userModel or its newUser flag is null, the !!
                    // assertion throws here.
                    if (highlightsData != null && !userModel?.newUser!!) {
                        popupMenu.menu.add(
                            Menu.NONE,
                            1,
                            1,
                            context?.getString(R.string.report)
                        )
                    }

                    popupMenu.setOnMenuItemClickListener(
                        ProfileOptionsMenuListener(
                            fragment
                        )
                    )
                    popupMenu.show()
                }
            }
            1 -> {
                // With a count of 0 the click does nothing. The username goes under "USERNAME", a
                // different key from the "USER_NAME" used for the follower lists.
                if (fragment.mutualFollowCount > 0) {
                    val intent = Intent(
                        fragment.activity,
                        MutualFollowersActivity::class.java
                    )
                    intent.putExtra("USERNAME", fragment.profileUsername)
                    fragment.startActivity(intent)
                }
            }
            2 -> {
                // The limit is inclusive: a pendingCount of 4 still opens the gallery, while 5 or
                // more only shows the toast.
                if (fragment.pendingCount >= 5) {
                    ToastUtils.showToastInFragment(
                        fragment,
                        fragment.getString(R.string.only_5_highlights_can_be_uploaded)
                    )
                } else {
                    (fragment.activity as FragmentActivity).apply {
                        // The cast takes the fragment's activity as a FragmentActivity, and a
                        // detached fragment's null activity fails the cast.
                        ToastUtils.launchGallery(this, GalleryLaunchAction(fragment))
                    }
                }
            }
            else -> {
                fragment.apply {
                    var url = (findCachedViewById(R.id.websitename) as TextView).text.toString()
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://$url"
                    }
                    if (url.contains("http")) url = url.replace("http:", "https:")
                    val intent = Intent(requireActivity(), WebviewActivityNew::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("from", 0)
                    // The web view is started with FLAG_ACTIVITY_NEW_TASK and a fixed "from" value
                    // of 0.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
    }
}
