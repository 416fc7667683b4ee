/*
 * Handles the answer to a follow or unfollow request sent from a row in SearchPeopleFragment's
 * people list. Every callback first closes the progress dialog. On status 200 it marks the profile
 * page for refresh and logs the action. It then copies the fragment's searchedPeople entry at the
 * same position into the adapter and redraws that row. Statuses 252 and 204 show a toast, and 502
 * and 281 ask the hosting BaseActivity to fetch maintenance data.
 */
package com.jalrivan.app.expandNetwork

import androidx.lifecycle.lifecycleScope
import app.core.BaseActivity
import app.core.ResultListener
import app.util5.AppUtils
import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.api.search.SearchListData
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowResponseListener(
    private val searchItem: SearchListData?,
    private val owner: SearchPeopleFragment,
    private val position: Int
) : ResultListener {
    override fun onResult(status: Int, response: String) {
        // Closed before branching, so the dialog opened by toggleFollow closes for every status,
        // including ones no branch handles.
        AppUtils.dismissDialog()
        when (status) {
            200 -> {
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                searchItem?.username?.let { username ->
                    val requireContext = owner.requireContext()
                    Analytics.logFollowAction("", username, if (searchItem.youFollow) "Follow" else "UnFollow", requireContext, "")
                }
                // Launched in the fragment's lifecycleScope on the main dispatcher, so the row
                // update is cancelled if the fragment is destroyed first.
                owner.lifecycleScope.launch(Dispatchers.Main) {
                    owner.peopleAdapter.apply {
                        // position must be a valid index in both items and searchedPeople; an
                        // out-of-range position throws here.
                        items[position] = owner.searchedPeople[position]
                        notifyItemChanged(position)
                    }
                }
            }

            252 -> {
                ToastUtils.showToast(
                    owner.context,
                    owner.getString(R.string.error_send_correct_params),
                    false
                )
            }

            204 -> {
                ToastUtils.showToast(owner.context, owner.getString(R.string.error_empty_data), false)
            }

            // requireActivity throws if the fragment is detached, and the cast requires the host
            // to be a BaseActivity.
            502, 281 -> {
                val activity = owner.requireActivity()
                (activity as BaseActivity).fetchMaintenanceData()
            }
        }
    }

    /**
     * A failed request only closes the dialog; no message is shown and the row keeps its old
     * state.
     */
    override fun onError(errorMsg: String) {
        AppUtils.dismissDialog()
    }
}
