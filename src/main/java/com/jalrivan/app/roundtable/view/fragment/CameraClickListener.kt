/*
 * Handles a camera-button click in one of two ways, picked by actionType: 0 broadcasts a
 * "LANDSCAPE" intent asking for a camera switch, and any other value only raises the fragment's
 * isSwitchingCamera flag.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.view.View

class CameraClickListener(
    private val fragment: BroadcastFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            // requireContext throws if the fragment is no longer attached.
            0 -> fragment.requireContext().sendBroadcast(Intent("LANDSCAPE").apply {
                putExtra(
                    "SWITCH_CAMERA",
                    true
                )
            })
            else -> fragment.isSwitchingCamera = true
        }
    }
}
