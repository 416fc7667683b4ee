/*
 * Hides the item view group when invoked and does nothing once the binding is gone.
 */
package com.jalrivan.app.roundtable.view.fragment

import app.util5.AppUtils

internal class ItemViewClickCoroutine(
    private val fragment: RoomLandscapeFragment
) {
    operator fun invoke() {
        fragment.binding?.itemViewGroup?.let { AppUtils.hide(it) }
    }
}
