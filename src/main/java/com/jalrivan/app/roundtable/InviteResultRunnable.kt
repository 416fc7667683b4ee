/*
 * The target is typed as Any and cast by kind. Callers must pair kind 0 with a
 * SearchInviteMoreActivity, and any other kind with a SurfaceTextureHelper, or the cast throws.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.jalrivan.app.R
import org.webrtc.SurfaceTextureHelper
import com.jalrivan.app.utils.ToastUtils

/**
 * Runs on the UI thread. Kind 0 reports an invite result on SearchInviteMoreActivity, and any
 * other kind sets code as the frame rotation of a SurfaceTextureHelper.
 */
class InviteResultRunnable(
    private val code: Int,
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                val activity = target as SearchInviteMoreActivity

                // Only the kind 0 branch is guarded. An exception from the view lookup, finish or
                // a toast is printed and swallowed.
                try {
                    activity.findViewById<View>(R.id.prgb_mediainvitevis)
                        .visibility = View.GONE

                    // 200 closes the invite screen, 253 shows the create-failure message, and any
                    // other code shows the generic one. The progress bar is hidden first in all
                    // three cases.
                    when (code) {
                        200 -> {
                            activity.finish()
                        }

                        253 -> {
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.error_failed_to_create_rt)
                            )
                        }

                        else -> {
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.facing_difficulty_rt)
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // This branch has no try, so a target of the wrong type throws ClassCastException
                // out of run.
                val helper = target as SurfaceTextureHelper
                helper.setFrameRotation(code)
            }
        }
    }
}
