/*
 * Click handler whose action is fixed by kind. For 0 it opens ProfileActivity on tab 1 for the
 * username of owner.callbacks' owner, which is null if either is null. Any other value binds the
 * root view's tag into the helper, then shows it.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import com.jalrivan.app.profile.ProfileActivity

class RoomClickListener(
    private val owner: RoundTableDetailsFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val roundTableData = owner.callbacks
                owner.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        owner.requireContext(),
                        roundTableData?.owner?.username,
                        1
                    )
                )
            }

            else -> {
                owner.helper?.bind(owner.binding?.root?.tag)
                owner.helper?.setVisible(true)
            }
        }
    }
}
