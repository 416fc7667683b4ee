/*
 * Handles the exit-confirmation callback for a RoomFragment. Only the WILD_CARD exit type acts,
 * and it removes the current user from the round table as a wildcard.
 */
package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.R
import app.social.ExitType

class RoomConfirmationFunction(private val receiver: RoomFragment) :
    Function2<ExitType, Int, Unit> {
    override fun invoke(exitType: ExitType, viewId: Int) {
        if (exitType == ExitType.WILD_CARD) {
            receiver.roundTableData?.let {
                // Nothing happens unless both the round table and the user id are present; tapping
                // yes also moves the user to the audience.
                receiver.userData?.id
                    ?.let { userId ->
                        receiver.roundTableViewModel.removeWildcardUser(
                            roundTableId = it.id,
                            userId = userId,
                            moveToAudience = viewId == R.id.yes
                        )
                    }
            }
        }
    }
}
