/*
 * Receives the result of an ActionResponse call for RoundTableNotificationsFragment. A reply is
 * passed, with messageRef and the fragment, to a DeferredAction run on the UI thread. A failure
 * opens the share sheet with messageRef's current text. Both steps do nothing once the fragment
 * has no activity.
 */
package com.jalrivan.app.views.notification.views

import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import app.dispatch2.DeferredAction
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileSheetCallback(
    private val fragment: RoundTableNotificationsFragment,
    private val messageRef: Ref.ObjectRef<String>
) : Callback<ActionResponse> {
    override fun onResponse(call: Call<ActionResponse>, response: Response<ActionResponse>) {
        fragment.activity?.runOnUiThread(DeferredAction(6, response, messageRef, fragment))
    }

    override fun onFailure(call: Call<ActionResponse>, t: Throwable) {
        fragment.activity?.let { activity ->
            ShareBottomSheetDialog.Factory.newInstance(messageRef.element)
                .show(activity.supportFragmentManager, "ModalBottomSheet")
        }
    }
}
