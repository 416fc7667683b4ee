/*
 * Opens the full details screen for the table's owner or a co-owner moderator, and a details
 * dialog for everyone else.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import app.category.RoundTableData

class RoundTableDetailsHandler(private val fragment: RtSearchFragment) {

    operator fun invoke(roundTable: RoundTableData) {
        // && binds tighter than ||, so a match on the owner id is enough by itself, while a
        // moderator match needs both the username and the type co-owner.
        val ownerId =
            if (roundTable.owner?.id.equals(fragment.userModel.id) ||
                roundTable.moderator?.username
                    .equals(fragment.userModel.username) && roundTable.moderator?.mType
                    .equals("co-owner")
            ) 1 else 0

        if (ownerId == 1) {

            fragment.startActivity(
                ListRTDetailsActivity.createIntent(fragment.requireActivity(), roundTable.id)
            )
        } else {
            RoundTableDetailsDialog(roundTable.id).show(
                fragment.childFragmentManager,
                "tag"
            )
        }
    }
}
