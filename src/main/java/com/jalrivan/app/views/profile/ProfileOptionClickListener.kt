/*
 * Action-coded click listener for profile options. Code 0 shows a themed popup with a single Share
 * item, anchored at the clicked view, whose clicks go to ProfileEditResultHandler. Code 1 opens
 * the reward board from the host activity with request code 1100. Code 2 opens the followers list,
 * or a pre-login dialog for a new user. Any other value opens profile editing.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.jalrivan.app.R
import com.jalrivan.app.rewards.rewardboard.RewardBoardActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.views.profile.followers.FollowersActivity

class ProfileOptionClickListener(
    val fragment: ProfileFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // activity?.apply skips the whole menu when the fragment is detached. Inside it,
                // only the clicked view's context is used.
                fragment.activity?.apply {
                    val wrapper = ContextThemeWrapper(view.context, R.style.popupMenuStyle1)
                    PopupMenu(wrapper, view, Gravity.END).apply {
                        // The Share item has id 1 and order 1, so ProfileEditResultHandler
                        // receives an item with id 1.
                        menu.add(Menu.NONE, 1, 1, "Share")
                    }.apply {
                        show()
                        // The listener is attached after show(). Taps arrive on the same UI
                        // thread, so none can be handled before this line runs.
                        setOnMenuItemClickListener(
                            ProfileEditResultHandler(fragment)
                        )
                    }
                }
            }
            1 -> {
                val activity = fragment.requireActivity()
                val intent = Intent(activity, RewardBoardActivity::class.java)
                intent.putExtra("UserProfileRewards", fragment.rewardBoard)
                activity.startActivityForResult(intent, 1100)
            }
            2 -> {
                // newUser chooses the branch. It and userModel are both asserted non-null, so a
                // click before the model loads throws.
                if (fragment.userModel!!.newUser!!) {
                    PreLoginDialog(
                        fragment.requireActivity(),
                        "CHECK_OTHER_USER_FOLLOWERS",
                        false
                    ).show()
                } else {
                    val intent = Intent(fragment.requireActivity(), FollowersActivity::class.java)
                    // The same "data" and "USER_NAME" extras are passed as for the following list,
                    // here to FollowersActivity.
                    intent.putExtra("data", fragment.userModel)
                    intent.putExtra("USER_NAME", fragment.profileUsername)
                    fragment.startActivity(intent)
                }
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
