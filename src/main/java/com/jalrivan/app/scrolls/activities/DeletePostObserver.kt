/*
 * Handles the result of a post delete for a ScrollsActivity row. On a 200 code it shows a toast,
 * removes the item at the stored position from the adapter's list, detaches the current holder's
 * player from its view and refreshes the list. Any other code is ignored.
 */
package com.jalrivan.app.scrolls.activities

import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

class DeletePostObserver(
    val activity: ScrollsActivity,
    val position: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        val response = value as JsonObject

        if (response.get("code")?.asInt == 200) {
            ToastUtils.showToast(activity, activity.getString(R.string.deleted_successfully_k3))
            activity.adapter.apply {
                val list = this.items
                val size = list.size
                // Guards removeAt against a position at or past the list's end, for example
                // position 5 in a list of 5 items.
                if (size > position) {
                    list.removeAt(position)
                    this.currentHolder?.player?.release()
                    this.currentHolder?.playerView?.player = null
                    this.currentHolder?.player?.playWhenReady = false
                    this.currentHolder?.playerView?.player = null
                    notifyItemRemoved(position)
                }
            }
            activity.adapter.notifyDataSetChanged()
        }
    }
}
