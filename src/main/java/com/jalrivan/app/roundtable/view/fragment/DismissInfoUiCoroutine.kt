/*
 * Hides the info text view if the binding still exists, otherwise does nothing.
 */
package com.jalrivan.app.roundtable.view.fragment

import app.util5.AppUtils

internal class DismissInfoUiCoroutine(
    private val fragment: RoomLandscapeFragment
) {
    operator fun invoke() {
        fragment.binding?.tvInfo?.let { AppUtils.hide(it) }
    }
}
