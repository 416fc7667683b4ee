/*
 * Routes player control clicks by the type given at construction: 0 hides the helper, and any
 * other type calls its onFinish; nothing happens when helper is null.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View

internal class PlayerControlClickListener(
    private val fragment: RoundTableDetailsFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (type) {

            0 -> {
                fragment.helper?.setVisible(false)

            }
            else -> {
                fragment.helper?.onFinish()
            }
        }
    }
}
