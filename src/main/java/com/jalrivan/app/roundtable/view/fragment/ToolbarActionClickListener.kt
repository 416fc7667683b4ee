/*
 * Handles two toolbar clicks, picked by actionType: 0 shows the fragment's menu presenter if one
 * is set, and any other value broadcasts a "LANDSCAPE" intent whose SHARE_CLICK extra is the share
 * menu id.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.view.View
import com.jalrivan.app.R

class ToolbarActionClickListener(
    private val fragment: BroadcastFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> fragment.menuPresenter?.show()
            else -> {
                val intent = Intent("LANDSCAPE").also {
                    it.putExtra("SHARE_CLICK", R.id.share)
                }
                fragment.requireContext().sendBroadcast(intent)
            }
        }
    }
}
