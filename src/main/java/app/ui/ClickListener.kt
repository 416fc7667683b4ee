package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.follow.FollowersAdapter
import app.model.FollowUser
import com.google.android.exoplayer2.ui.d_2
import log.Logger

/**
 * Each constructor fixes kind. position is the value captured when the listener was created.
 */
class ClickListener : View.OnClickListener {

    val kind: Int
    val position: Int
    val holder: RecyclerView.Adapter<*>

    constructor(holder: d_2.d_3, position: Int) {
        kind = 0
        this.holder = holder
        this.position = position
    }


    constructor(position: Int, holder: FollowersAdapter) {
        kind = 1
        this.position = position
        this.holder = holder
    }

    override fun onClick(v: View) {

        when (kind) {
            0 -> {

                val optionsAdapter: d_2.d_3 = holder as d_2.d_3
                val selectedIndex = optionsAdapter.c
                // the control view that owns the adapter
                val controlView = optionsAdapter.`this$0`
                // Picking the already selected option skips d_2.b, but the popup is dismissed
                // either way.
                if (this.position != selectedIndex) {
                    d_2.b(controlView, optionsAdapter.b[position])
                }

                controlView.H.dismiss()

            }

            else -> {


                val followersAdapter: FollowersAdapter = holder as FollowersAdapter

                Logger.log("mClickListener : btnUnfollow adapterPos >> $position ")


                // The captured position indexes items directly, and the element there must be a
                // FollowUser.
                val user = followersAdapter.items[position] as FollowUser
                followersAdapter.listener.onUnfollowClick(user, position)


            }

        }


    }


}
