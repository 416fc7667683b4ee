/*
 * Carries a selector and up to three objects, and run branches on kind to perform one UI action;
 * kinds other than 5 and 6 do nothing. Kind 5 fills two BuzzActivity spinners with hour and minute
 * options. Kind 6 reads a share-link API response, updates a shared text holder and then opens a
 * share bottom sheet. Each branch casts owner, first and second to the types its kind expects, so
 * the creator must supply matching objects.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.oney.WebRTCModule.WebRTCModule
import kotlin.jvm.internal.Ref
import com.jalrivan.app.utils.ToastUtils
import app.core2.Attribute
import app.util5.AppUtils
import java.io.File

/**
 * Runnable whose [kind] selects which deferred action runs on [owner] with [first] and [second].
 */
class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            5 -> {
                val activity = owner as BuzzActivity
                val hourSpinner = first as Spinner
                val minuteSpinner = second as Spinner
                // The hour and minute spinners get the same setup call, each with its own option
                // list.
                activity.setupSpinner(hourSpinner, activity.hourOptions, false)
                activity.setupSpinner(minuteSpinner, activity.minuteOptions, false)
            }
            6 -> {
                // Kind 6 expects owner to be the HTTP response, first a mutable holder whose
                // existing text is the fallback share text, and second the fragment.
                val response = owner as retrofit2.Response<*>
                @Suppress("UNCHECKED_CAST")
                val shareData = first as Ref.ObjectRef<String>
                val fragment = second as RoundTableNotificationsFragment
                // An unsuccessful response skips the body, but the share sheet still opens with
                // whatever text the holder already has.
                if (response.isSuccessful) {
                    val result = response.body() as ActionResponse?
                    if (result != null && result.status == 200) {
                        val data = result.data
                        // Only the first data item's url is used; an empty or null data list keeps
                        // the previous text.
                        val item = data?.firstOrNull()
                        if (item != null) shareData.element = item.url.toString()
                    } else if (result?.status == 253) {
                        ToastUtils.showMessage(fragment, fragment.getString(R.string.trouble_processing_this_request))
                    } else if (result?.status == 255) {
                        ToastUtils.showMessage(fragment, fragment.getString(R.string.could_not_process_this_request))
                    }
                }
                // A fragment that is not attached has no activity, and then no sheet is shown.
                val activity = fragment.activity
                if (activity != null) {
                    ShareBottomSheetDialog.Factory.newInstance(
                        AppUtils.addShareParams(shareData.element, "RT notification", fragment.getUserModel().newUser)
                    ).show(activity.supportFragmentManager, "ModalBottomSheet")
                }
            }
        }
    }
}
