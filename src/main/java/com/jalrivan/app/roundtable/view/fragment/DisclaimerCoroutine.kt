/*
 * Hides the disclaimer, then, unless it was opened from the menu, picks what comes next: the intro
 * player when the round table has a non-blank intro URL, otherwise the participant panel if the
 * timer already ended, otherwise the timer.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.widget.LinearLayout
import model.RoundTableData
import app.util5.AppUtils

internal class DisclaimerCoroutine(
    private val fragment: RoomLandscapeFragment,
    private val isFromMenu: Boolean
) {
    operator fun invoke() {
        fragment.binding?.disclaimer?.holder?.let {
            // The cast throws ClassCastException if the holder is not a LinearLayout.
            AppUtils.hide(
                it as LinearLayout
            )
        }
        if (!isFromMenu) {
            val roundTableData: RoundTableData? = fragment.roundTableData
            val str: String? = roundTableData?.introUrl
            // Missing data, a null URL or a blank one such as "  " all skip the player.
            if (roundTableData == null || str == null || str.isBlank()) {
                if (fragment.wasTimerEnded) {
                    fragment.showParticipantPanel(fragment.getParticipantDialog(), false)
                    // The start offset is reset to zero only on the participant-panel path.
                    fragment.startOffset = 0L
                    return
                }
                fragment.showTimer()
                return
            }
            fragment.startPlayer(str)
        }
    }
}
