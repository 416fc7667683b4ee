/*
 * Loads another user's profile into ProfileFragment from the profile response. Unsuccessful
 * replies show a toast for 400 or fetch maintenance data for 502. A successful body is routed by
 * code. Code 200 fills the fragment's state and views, enqueues the mutual-followers request with
 * MutualFollowersCallback unless the viewer may be a new user, and ends with setupTabs. Any other
 * unlisted successful code renders the profile as blocked with a default avatar. Network failures
 * show a toast while the fragment has a context.
 */
package com.jalrivan.app.views.profile

import android.widget.ImageView
import android.widget.TextView
import com.jalrivan.app.R
import app.core.BaseActivity
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.luseen.autolinklibrary.AutoLinkTextView
import app.util5.AppUtils
import app.model7.OtherProfileResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * username is the requested profile; it feeds the mutual-followers request, the level details and
 * the blocked-user text.
 */
class ProfileCallback(
    private val profileFragment: ProfileFragment,
    private val username: String?
) : Callback<OtherProfileResponse> {

    override fun onResponse(
        call: Call<OtherProfileResponse>,
        response: Response<OtherProfileResponse>
    ) {
        AppUtils.dismissDialog()
        val fragment = profileFragment

        // The 502 branch asks the host activity (ProfileActivity, a BaseActivity) for the
        // maintenance window.
        if (!response.isSuccessful) {
            if (response.code() == 400) {
                ToastUtils.showToast(fragment, fragment.getString(R.string.difficulty_acccount_api))
            } else if (response.code() == 502) {
                (fragment.activity as BaseActivity?)!!.fetchMaintenanceData()
            }
            return
        }

        // A null body stops all handling, even for a successful code.
        val json = response.body() ?: return
        val currentUsername = username

        when (response.code()) {

            200 -> {
                fragment.showProfileSections()
                AppUtils.dismissDialog()

                // highlightsData is set first because the rest of this branch,
                // MutualFollowersCallback and ToolbarOffsetListener read it.
                fragment.highlightsData = json.data
                fragment.userId = fragment.highlightsData?.id
                // orgId falls back to an empty string, while userId stays null when the id is
                // missing.
                fragment.orgId = fragment.highlightsData?.id ?: ""

                fragment.avatarFullUrl =
                    "https://useronboarding.social.example/user/profile-photo/${fragment.highlightsData?.username}/medium"

                ProfileFragment.setupProfileHeader(fragment)

                (fragment.findCachedViewById(R.id.txtUsername) as TextView).text =
                    "@" + fragment.highlightsData?.username

                (fragment.findCachedViewById(R.id.name) as TextView).text =
                    fragment.highlightsData?.name

                // A null bio leaves the bio view's visibility untouched, while a blank one such as
                // "  " hides it.
                if (fragment.highlightsData?.bio != null) {
                    val bioText = fragment.highlightsData?.bio ?: ""
                    if (bioText.trim().isNotEmpty()) {
                        fragment.findCachedViewById(R.id.bio)
                            ?.let { AppUtils.showIfNotNull(it) }
                        ProfileFragment.setupBio(
                            fragment.findCachedViewById(R.id.bio) as AutoLinkTextView?,
                            fragment,
                            bioText
                        )
                    } else {
                        fragment.findCachedViewById(R.id.bio)
                            ?.let { AppUtils.goneIfNotNull(it) }
                    }
                }

                // Comparing with false skips the request when isNewUser is true and also when
                // userModel or the flag is null.
                if (fragment.userModel?.isNewUser == false) {
                    // The call is kept on the fragment as suggestionsCall, and the same username
                    // goes into the request and the callback.
                    fragment.suggestionsCall =
                        fragment.profileEndPoint?.getOtherProfileMutualFollowers(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            currentUsername
                        )
                    fragment.suggestionsCall?.enqueue(
                        MutualFollowersCallback(fragment, currentUsername)
                    )
                }

                ProfileFragment.setUserTypeBadge(
                    fragment,
                    fragment.findCachedViewById(R.id.vip_user) as ImageView?,
                    fragment.highlightsData?.userType
                )

                // isFollowRequestPending copies isYappUser, and MutualFollowersCallback combines
                // the two to decide on btnYapp.
                fragment.isFollowRequestPending =
                    fragment.highlightsData?.isYappUser ?: false

                // toString on a null userId yields the text "null".
                fragment.pendingQuery =
                    fragment.highlightsData?.userId.toString()

                fragment.isViewPagerReady =
                    fragment.highlightsData?.isFollowing ?: false

                (fragment.findCachedViewById(R.id.lbl_Followers_numbers) as TextView)
                    .text = "" + json.data?.followers

                (fragment.findCachedViewById(R.id.lbl_Following_numbers) as TextView)
                    .text = "" + json.data!!.following

                // A null or empty profilePhoto shows initials from the username; otherwise the
                // photo loads from avatarFullUrl, not from profilePhoto.
                if (
                    fragment.highlightsData?.profilePhoto == null ||
                    fragment.highlightsData?.profilePhoto.orEmpty().isEmpty()
                ) {

                    AppUtils.showIfNotNull(fragment.findCachedViewById(R.id.profile_dp_text))

                    fragment.highlightsData?.username?.let {
                        ProfileFragment.setInitials(
                            fragment.findCachedViewById(R.id.profile_dp_text) as TextView?,
                            it
                        )
                    }
                } else {
                    // Returning here for a detached fragment also skips the level details, the
                    // organisation details and setupTabs.
                    if (fragment.context == null) return

                    AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.profile_dp_text))

                    ImageUtils.loadProfileImageNoAnimation(
                        fragment.context,
                        fragment.avatarFullUrl,
                        fragment.findCachedViewById(R.id.profile_dp) as ImageView?
                    )
                }

                // json.data and currentUsername must both be non-null here; the !! throws
                // otherwise.
                val profile = json.data!!
                ProfileFragment.setupLevelDetails(
                    fragment,
                    profile.name,
                    currentUsername!!,
                    profile.points,
                    profile.nextLevelPoints,
                    profile.level,
                    profile.badges
                )

                // Organisation accounts store the cover photo URL, empty when null, before
                // setupOrgDetails runs.
                if (fragment.highlightsData?.userDomain == "ORG") {
                    fragment.coverPhotoUrl =
                        fragment.highlightsData?.coverPhoto.orEmpty()

                    ProfileFragment.setupOrgDetails(fragment)
                }
                // The user is known now: the tabs (snip-its, an organisation's highlights) can open.
                fragment.setupTabs()
            }

            // Codes 204 and 252 only show a toast, and 281 fetches maintenance data the way a 502
            // does.
            204 -> {
                ToastUtils.showToast(
                    fragment,
                    fragment.getString(R.string.error_not_find_user_data)
                )
            }

            252 -> {
                ToastUtils.showToast(
                    fragment,
                    fragment.getString(R.string.difficulty_acccount_api)
                )
            }

            281 -> {
                (fragment.activity as BaseActivity?)!!.fetchMaintenanceData()
            }

            else -> {
                // Any other successful code is treated as a blocked user: the data and count views
                // are hidden, and a default avatar loads from profileUsername rather than
                // username.
                AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.profile_dp_text))

                val fallbackUrl =
                    "https://useronboarding.social.example/user/profile-photo/${fragment.profileUsername}/default"

                ImageUtils.loadImageHideTextOnReady(
                    fragment.context,
                    fallbackUrl,
                    fragment.findCachedViewById(R.id.profile_dp) as ImageView?,
                    fragment.findCachedViewById(R.id.profile_dp_text) as TextView?
                )

                AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.constraint_user_data))

                AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.linear_follower))

                AppUtils.goneIfNotNull(fragment.findCachedViewById(R.id.linear_following))

                AppUtils.showIfNotNull(fragment.findCachedViewById(R.id.blocked_user))

                (fragment.findCachedViewById(R.id.blocked_user) as TextView).text =
                    fragment.getString(
                        R.string.user_blocked,
                        currentUsername
                    )
            }
        }
    }

    override fun onFailure(
        call: Call<OtherProfileResponse>,
        t: Throwable
    ) {
        val fragment = profileFragment
        // A detached fragment returns before the dialog is dismissed and before the toast.
        if (fragment.context == null) return

        AppUtils.dismissDialog()
        ToastUtils.showToast(
            fragment.context,
            fragment.getString(R.string.difficulty_acccount_api)
        )
    }

}
