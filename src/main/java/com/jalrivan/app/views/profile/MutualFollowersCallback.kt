/*
 * Handles the mutual-followers response for a viewed profile and updates the ProfileFragment's
 * mutual-followers row and follow buttons. On success it stores the payload in badgesData. It then
 * either hides the row, shows two avatars with a two-name text, or shows one avatar with a
 * one-name text, and each @name in the text opens that profile. Afterwards it copies the count and
 * the following flag onto the fragment and picks the follow, unfollow and Yapp buttons. The Yapp
 * button reads highlightsData and isFollowRequestPending, which ProfileCallback sets in the same
 * onResponse that enqueues this call. On failure it dismisses the progress dialog and shows a
 * toast, but only while the fragment has a context.
 */
package com.jalrivan.app.views.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrivan.app.R
import app.core.BaseActivity
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.UserUtils
import app.util5.AppUtils
import app.model7.MutualFollowerData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * username is the profile being viewed, and it is only used to decide whether the follow button
 * appears.
 */
class MutualFollowersCallback(
    private val profileFragment: ProfileFragment,
    private val username: String?
) : Callback<MutualFollowerData> {

    override fun onResponse(
        call: Call<MutualFollowerData>,
        response: Response<MutualFollowerData>
    ) {
        // The progress dialog is closed before any branch, so error and empty-body replies also
        // close it.
        AppUtils.dismissDialog()
        val fragment = profileFragment

        if (!response.isSuccessful) {
            // A 502 asks the host BaseActivity for the maintenance window.
            if (response.code() == 502) {
                (fragment.activity as BaseActivity?)!!.fetchMaintenanceData()
            }
            return
        }

        // A successful reply with a null body ends here without touching any view, and only code
        // 200 continues, so other 2xx codes are ignored.
        val data: MutualFollowerData = response.body() ?: return
        if (response.code() != 200) return

        fragment.showProfileSections()
        AppUtils.dismissDialog()

        val mutuals = data.data
        // badgesData keeps the whole payload, and the count and following flag near the end are
        // read back from it.
        fragment.badgesData = mutuals

        // Nothing to show when there is neither a count nor any mutual username
        val isInvalidMutual =
            (mutuals?.mutFoll ?: 0) == 0 &&
                    mutuals?.username1.isNullOrEmpty() &&
                    mutuals?.username2.isNullOrEmpty()

        // For example, mutFoll 0 with username1 null and username2 "" hides the row, while mutFoll
        // 0 with username1 "a" still shows it.
        if (isInvalidMutual) {
            fragment.findCachedViewById(R.id.constraintMutualFollowers)
                ?.let { AppUtils.goneIfNotNull(it) }
        } else {

            fragment.findCachedViewById(R.id.constraintMutualFollowers)
                ?.let { AppUtils.showIfNotNull(it) }

            // clipToOutline makes both avatar views crop their images to the view's outline.
            fragment.findCachedViewById(R.id.ivMFUser1)?.clipToOutline = true
            fragment.findCachedViewById(R.id.ivMFUser2)?.clipToOutline = true

            // Both usernames are present here, so both avatars load and the text names both.
            if (!mutuals?.username1.isNullOrEmpty() &&
                !mutuals?.username2.isNullOrEmpty()
            ) {

                ImageUtils.loadProfileImageNoAnimation(
                    fragment.context,
                    "https://useronboarding.social.example/user/profile-photo/${mutuals?.username1}/medium",
                    fragment.findCachedViewById(R.id.ivMFUser1) as ImageView?
                )

                ImageUtils.loadProfileImageNoAnimation(
                    fragment.context,
                    "https://useronboarding.social.example/user/profile-photo/${mutuals?.username2}/medium",
                    fragment.findCachedViewById(R.id.ivMFUser2) as ImageView?
                )

                // A positive mutFoll picks the plural form and is also passed as the third format
                // argument after the two names; zero or null uses the fixed two-person string.
                if ((mutuals?.mutFoll ?: 0) > 0) {
                    (fragment.findCachedViewById(R.id.txtMutualFollowers) as TextView?)?.text =
                        fragment.resources.getQuantityString(
                            R.plurals.followed_by_multiple_mutual_person,
                            mutuals?.mutFoll ?: 0,
                            mutuals?.username1,
                            mutuals?.username2,
                            mutuals?.mutFoll ?: 0
                        )
                } else {
                    (fragment.findCachedViewById(R.id.txtMutualFollowers) as TextView?)?.text =
                        fragment.getString(
                            R.string.followed_by_two_mutual_person,
                            mutuals?.username1,
                            mutuals?.username2
                        )
                }

                (fragment.findCachedViewById(R.id.txtMutualFollowers) as TextView?)?.let {
                    // Each Pair maps the text "@name" to a listener that opens that user's
                    // profile.
                    ProfileFragment.makeTextViewMultipleClickable(
                        it,
                        Pair("@${mutuals?.username1}",
                            View.OnClickListener {
                                fragment.openUserProfile(mutuals?.username1)
                            }
                        ),
                        Pair("@${mutuals?.username2}",
                            View.OnClickListener {
                                fragment.openUserProfile(mutuals?.username2)
                            }
                        )
                    )
                }

            } else {

                // Only one name is set, or neither with a non-zero count; username1 wins, else
                // username2, which may then be null or empty (e.g. mutFoll 3 with both names
                // empty).
                val username =
                    if (!mutuals?.username1.isNullOrEmpty()) mutuals?.username1
                    else mutuals?.username2

                // The second avatar is hidden so a single avatar matches the one-name text.
                fragment.findCachedViewById(R.id.ivMFUser2)
                    ?.let { AppUtils.goneIfNotNull(it) }

                ImageUtils.loadProfileImageNoAnimation(
                    fragment.context,
                    "https://useronboarding.social.example/user/profile-photo/$username/medium",
                    fragment.findCachedViewById(R.id.ivMFUser1) as ImageView?
                )

                (fragment.findCachedViewById(R.id.txtMutualFollowers) as TextView?)?.text =
                    fragment.getString(R.string.followed_by_one_mutual_person, username)

                (fragment.findCachedViewById(R.id.txtMutualFollowers) as TextView?)?.let {
                    ProfileFragment.makeTextViewMultipleClickable(
                        it,
                        Pair("@$username",
                            View.OnClickListener {
                                fragment.openUserProfile(username)
                            }
                        )
                    )
                }
            }

            // post runs the adjustment after the text view has been laid out with its new text.
            fragment.findCachedViewById(R.id.txtMutualFollowers)?.post {
                AppUtils.updateCenterCrosshairVertical(
                    fragment.activity,
                    fragment.findCachedViewById(R.id.txtMutualFollowers)
                )
            }
        }

        // Both values come from badgesData set above, so a null data.data gives a count of 0 and
        // isViewPagerReady false.
        fragment.mutualFollowCount = fragment.badgesData?.mutFoll ?: 0
        fragment.isViewPagerReady = fragment.badgesData?.isFollowing ?: false

        // A null data.data is treated as not following.
        if (data.data?.isFollowing != true) {
            AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.btnYapp))

            // When the viewed profile belongs to the signed-in user, no follow button is shown.
            val isSelf = UserUtils.isCurrentUser(username)
            if (isSelf) {
                AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.follow_btn))
            } else {
                AppUtils.showIfNotNull(fragment.findCachedViewById(R.id.follow_btn))
            }
        } else {
            AppUtils.showIfNotNull(fragment.findCachedViewById(R.id.unfollow_btn))
            AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.follow_btn))

            val user = fragment.highlightsData
            // btnYapp shows only when isYappUser is true and isFollowRequestPending is true;
            // ProfileCallback copies the flag from that same isYappUser.
            if (user?.isYappUser == true && fragment.isFollowRequestPending) {
                AppUtils.showIfNotNull(fragment.findCachedViewById(R.id.btnYapp))
            }
        }
    }

    override fun onFailure(call: Call<MutualFollowerData>, t: Throwable) {
        val fragment = profileFragment
        // A detached fragment returns here, before the dialog is dismissed and before any toast is
        // shown.
        if (fragment.context == null) return

        AppUtils.dismissDialog()
        ToastUtils.showToast(
            fragment.context,
            fragment.getString(R.string.difficulty_acccount_api)
        )
    }
}
