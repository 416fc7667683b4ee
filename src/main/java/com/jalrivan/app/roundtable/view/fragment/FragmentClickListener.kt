/*
 * Handles clicks on the round table details screen, choosing the behaviour by the type given at
 * construction. Type 0 opens the all-episodes screen and passes the round table data under
 * "RT_DATA"; any other type sends a dislike. The dislike path shows a login prompt to anonymous
 * users and does nothing for managers or missing data. Otherwise it records DISLIKE as the
 * fragment's load state, disables the dislike icon and launches the action in the view model's
 * scope.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import com.jalrivan.app.roundtable.AllEpisodesRTActivity
import com.prinoria.viewmodel.RoundTableActionAction
import com.prinoria.viewmodel.RoundTableViewModel
import androidx.core.os.bundleOf as buildBundle
import kotlinx.coroutines.launch
import app.util3.AppHelper
import app.social.ReactionType
import app.util5.AppUtils

internal class FragmentClickListener(
    private val fragment: RoundTableDetailsFragment,
    private val type: Int
) : View.OnClickListener  {
    override fun onClick(view: View?) {
        when (type) {

            // Opens the list of all episodes
            0 -> {
                // Does nothing if the fragment is no longer attached to an activity.
                fragment.activity?.let {
                    AppUtils.launchActivity(
                        it, AllEpisodesRTActivity::class.java,
                        buildBundle("RT_DATA" to fragment.roundTableData)
                    )
                }
            }
            // Dislike action
            else -> {
                with(fragment.loggedInUser) {
                    when {
                        // A null loggedInUser fails this check and goes on to isManager.
                        this?.isAnonymousUser == true -> fragment.helper?.showLoginPrompt("DisLike")
                        else -> if (fragment.roundTableData?.isManager(this) == false) {
                            fragment.loadState = ReactionType.DISLIKE
                            // Without an id nothing is disabled or sent.
                            fragment.roundTableData?.id?.also {
                                // The icon stays disabled, blocking further taps, until other code
                                // turns it back on.
                                fragment.binding?.dislikeIcon?.isEnabled = false
                                val model: RoundTableViewModel = fragment.viewModel
                                // This reads the DISLIKE value just stored.
                                val actionType = fragment.loadState
                                AppHelper.getViewModelScope(model).launch {
                                    RoundTableActionAction(
                                        model, it, actionType
                                    )()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
