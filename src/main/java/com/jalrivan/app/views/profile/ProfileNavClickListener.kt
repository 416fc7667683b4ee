/*
 * Click listener for profile navigation, with its target fixed by the action code given at
 * construction. Code 0 opens the following list, or a pre-login dialog for a new user. Code 1
 * opens the reward board for a result, code 2 shows the add-showcase bottom sheet, and any other
 * value opens profile editing.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.view.View
import com.jalrivan.app.rewards.rewardboard.RewardBoardActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.showcase.AddShowcaseBottomSheet
import com.jalrivan.app.views.profile.following.FollowingNewActivity

class ProfileNavClickListener(
    val fragment: ProfileFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Both userModel and newUser are asserted non-null, so a click before the profile
                // model has loaded throws.
                if (fragment.userModel!!.newUser!!) {
                    PreLoginDialog(
                        fragment.requireActivity(),
                        "CHECK_OTHER_USER_FOLLOWINGS",
                        false
                    ).show()
                } else {
                    val intent = Intent(fragment.requireActivity(), FollowingNewActivity::class.java)
                    // The whole userModel goes in as "data", alongside the displayed username
                    // under "USER_NAME".
                    intent.putExtra("data", fragment.userModel)
                    intent.putExtra("USER_NAME", fragment.profileUsername)
                    fragment.startActivity(intent)
                }
            }
            1 -> {
                val activity = fragment.requireActivity()
                val intent = Intent(activity, RewardBoardActivity::class.java)
                intent.putExtra("UserProfileRewards", fragment.rewardBoard)
                // This is started from the host activity rather than the fragment, so the result
                // for request code 1100 is delivered to the activity's onActivityResult.
                activity.startActivityForResult(intent, 1100)
            }
            2 -> {
                AddShowcaseBottomSheet()
                    .show(
                        fragment.childFragmentManager,
                        ""
                    )
            }
            else -> {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        ProfileEditActivity::class.java
                    )
                )
            }
        }
    }
}
