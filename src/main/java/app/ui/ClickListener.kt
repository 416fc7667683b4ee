/*
 * Handles a click on a followers row's unfollow button by looking up the user at the stored
 * position and passing that user and position to the adapter's listener.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.follow.FollowersAdapter
import app.model.FollowUser
import log.Logger

class ClickListener : View.OnClickListener {

    val kind: Int
    val position: Int
    val holder: RecyclerView.Adapter<*>

    /**
     * The only constructor sets kind to 1, and onClick ignores kind.
     */
    constructor(position: Int, holder: FollowersAdapter) {
        kind = 1
        this.position = position
        this.holder = holder
    }

    override fun onClick(v: View) {

        when (kind) {
            else -> {


                val followersAdapter: FollowersAdapter = holder as FollowersAdapter

                Logger.log("mClickListener : btnUnfollow adapterPos >> $position ")


                // The position is the one captured when the listener was made, so items must still
                // hold that user at that index.
                val user = followersAdapter.items[position] as FollowUser
                followersAdapter.listener.onUnfollowClick(user, position)


            }

        }


    }


}
