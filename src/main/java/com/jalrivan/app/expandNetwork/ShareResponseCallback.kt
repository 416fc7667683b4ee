/*
 * Handles the result of the SHARE action call. Any response, whatever its status, goes with the
 * share link and fragment to DispatchRunnable3 on the UI thread, while a failed call opens
 * ShareBottomSheetDialog with the link directly.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import app.dispatch2.DispatchRunnable3
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareResponseCallback(private val fragment: RtSearchFragment, private val shareLink:String) : Callback<ActionResponse> {

    override fun onResponse(
        call: Call<ActionResponse>,
        response: Response<ActionResponse>
    ) {
        // Nothing runs when the fragment no longer has an activity.
        fragment.activity?.runOnUiThread(
            DispatchRunnable3(
                6,
                response,
                shareLink,
                fragment
            )
        )
    }

    override fun onFailure(call: Call<ActionResponse>, t: Throwable) {
        // The sheet is skipped when the fragment is detached.
        fragment.activity?.supportFragmentManager?.let {
            ShareBottomSheetDialog.Factory.newInstance(shareLink).show(it, "ModalBottomSheet")
        }
    }
}
