/*
 * Click handler whose action is fixed by kind: 0 calls refresh on the owner's helper, and any
 * other value calls setVisible(false); a null helper makes either a no-op.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View

class ControlClickListener(
    private val owner: RoundTableDetailsFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                owner.helper?.refresh()
            }

            else -> {
                owner.helper?.setVisible(false)
            }
        }
    }
}
