/*
 * Handles the like and share buttons of RoundTableDetailsFragment; type 0 likes and any other
 * value shares. Both branches work through the fragment's public fields and view model.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import app.social.ReactionType

class RtActionClickListener(fragment: RoundTableDetailsFragment, type: Int) :
    View.OnClickListener {
    private val fragment = fragment
    private val actionType = type
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // Guests get a login prompt instead of a reaction.
                if (fragment.user?.isGuest == true) {
                    fragment.helper?.showLoginPrompt("Like")
                } else {
                    val roundTable = fragment.callbacks
                    // A host's click on their own round table does nothing. Otherwise the like
                    // icon is disabled before the request is sent, and this listener never turns
                    // it back on.
                    if (roundTable != null && !roundTable.isHostedBy(fragment.user)) {
                        fragment.reactionType = ReactionType.LIKE
                        val roundTableId = fragment.callbacks?.id ?: return
                        fragment.binding?.likeIcon?.isEnabled = false
                        fragment.viewModel.roundTableAction(roundTableId, fragment.reactionType)
                    }
                }
            }
            else -> {
                val roundTable = fragment.callbacks ?: return
                // Without a cached link, one is fetched and shareLinkObserver is attached to
                // receive it; otherwise sharing starts at once.
                if (roundTable.shareLink == null) {
                    fragment.viewModel.fetchShareLink(fragment.user, roundTable.id)
                    fragment.viewModel.shareLinkLiveData()
                        .observe(fragment.viewLifecycleOwner, fragment.shareLinkObserver)
                } else {
                    fragment.shareRoundTable()
                }
            }
        }
    }
}
