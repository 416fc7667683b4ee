/*
 * Handles clicks in ScrollVideoActivity, with the action picked by type. Type 0 clears the typed
 * location, shows the location view again at selection 0, and hides the text and cancel views. Any
 * other type pauses the adapter's player and opens SelectCategoryActivity.
 */
package com.jalrivan.app.scrolls.activities

import android.content.Intent
import android.view.View

class ScrollVideoClickListener2(
    val activity: ScrollVideoActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.binding.txtLocation.setText("")
                activity.binding.location.visibility = View.VISIBLE
                activity.binding.location.setSelection(0)
                activity.binding.txtLocation.visibility = View.GONE
                activity.binding.cancelMod.visibility = View.GONE
            }
            else -> {
                // Playback is turned off before the new screen starts.
                activity.adapter?.player?.playWhenReady = false
                activity.startActivity(
                    Intent(
                        activity,
                        SelectCategoryActivity::class.java
                    )
                )
            }
        }
    }
}
