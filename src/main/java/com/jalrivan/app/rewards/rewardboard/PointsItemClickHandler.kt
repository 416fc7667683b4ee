/*
 * Turns a tapped points-item icon, identified by its drawable resource id, into the next step from
 * the reward board. Each known icon checks the board's user model first. New users get a
 * PreLoginDialog tagged with the action they tried. Everyone else goes to round-table creation,
 * the Buzz composer with a message type, or the dashboard. As an (Int) -> Unit, an instance can be
 * passed anywhere a plain callback taking an id is expected.
 */
package com.jalrivan.app.rewards.rewardboard

import android.content.Intent
import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog

class PointsItemClickHandler(private val receiver: RewardBoardActivity) : (Int) -> Unit {
    override fun invoke(drawableId: Int) {
        // Ids with no matching branch fall through to the else branch and are ignored.
        when (drawableId) {
            //navigate to RT Type activity
            R.drawable.icon_roundtable -> {
                if (receiver.userModel.isNewUser) {
                    PreLoginDialog(receiver, "CreateRt", false).show()
                } else {
                    receiver.startActivity(Intent(receiver, RtTypeActivity::class.java))
                }
            }
            //navigate to Buzz activity
            R.drawable.icon_post -> {
                if (receiver.userModel.isNewUser) {
                    PreLoginDialog(receiver, "CreatePostOnTH", false).show()
                } else {
                    // Posts and snip-its both open BuzzActivity; only the EXTRA_MESSAGE_TYPE
                    // value, POST or SNIPPET, tells the two apart.
                    receiver.startActivity(Intent(receiver, BuzzActivity::class.java).putExtra("EXTRA_MESSAGE_TYPE", "POST"))
                }
            }
            //navigate to Buzz activity
            R.drawable.icon_snip_it -> {
                if (receiver.userModel.isNewUser) {
                    PreLoginDialog(receiver, "CreateSnip-it", false).show()
                } else {
                    receiver.startActivity(Intent(receiver, BuzzActivity::class.java).putExtra("EXTRA_MESSAGE_TYPE", "SNIPPET"))
                }
            }

            //navigate to Dashboard
            R.drawable.icon_like -> {
                if (receiver.userModel.isNewUser) {
                    PreLoginDialog(receiver, "LikePosts", false).show()
                } else {
                    // finishAffinity first closes this board and the activities below it in the
                    // task, so back from the dashboard does not return here.
                    receiver.finishAffinity()
                    receiver.startActivity(Intent(receiver, DashboardActivity::class.java))
                }
            }
            //navigate to Dashboard
            R.drawable.icon_comment -> {
                if (receiver.userModel.isNewUser) {
                    PreLoginDialog(receiver, "GreenComment", false).show()
                } else {
                    receiver.finishAffinity()
                    receiver.startActivity(Intent(receiver, DashboardActivity::class.java))
                }
            }

            else -> Unit
        }
    }
}
