/*
 * Handles two control clicks on the participant fragment, picked by actionType: 0 resets the
 * helper, and any other value hides the chat badge and calls clear2. A null helper or binding
 * skips that step silently.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import app.util5.AppUtils

class ControlsClickListener(
    private val fragment: ParticipantFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                fragment.helper?.reset()
            }
            else -> {
                fragment.binding?.chatBadge?.let {
                    AppUtils.hide(it)
                }
                fragment.helper?.clear2()
            }
        }
    }
}
