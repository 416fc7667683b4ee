/*
 * Handles two card clicks on RoundTableDetailsFragment, chosen by type. Type 0 opens
 * AllEpisodesRTActivity with the round table as the RT_DATA extra. Any other value follows or
 * unfollows the moderator.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.view.View
import com.jalrivan.app.roundtable.AllEpisodesRTActivity

class RtCardClickListener(fragment: RoundTableDetailsFragment, type: Int) :
    View.OnClickListener {
    private val fragment = fragment
    private val actionType = type
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                try {
                    val intent = Intent(fragment.activity, AllEpisodesRTActivity::class.java)
                    intent.putExtra("RT_DATA", fragment.callbacks)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    // failures to open the episode list are ignored
                }
            }
            else -> {
                // Guests are prompted to log in instead.
                if (fragment.user?.isGuest == true) {
                    fragment.helper?.showLoginPrompt("UserFollow")
                } else {
                    // Returns without a request when the moderator's username or the user is null.
                    // Otherwise the current following flag is sent and followObserver is attached
                    // to followState to get the result.
                    val moderatorId = fragment.callbacks?.moderator?.username ?: return
                    fragment.followViewModel.followUnfollowUser(fragment.user ?: return, moderatorId, fragment.following)
                    fragment.followViewModel.followState
                        .observe(fragment.viewLifecycleOwner, fragment.followObserver)
                }
            }
        }
    }
}
