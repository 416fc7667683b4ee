/*
 * Adapts RoundTableActivity's confirmationSheetListener into a plain (ExitType, Int) function
 * value, passing both arguments through unchanged.
 */
package com.jalrivan.app.roundtable.view.activity

import app.social.ExitType

class ConfirmationSheetListenerRef(private val receiver: RoundTableActivity) :
    (ExitType, Int) -> Unit {

    override operator fun invoke(type: ExitType, which: Int) {
        receiver.confirmationSheetListener(type, which)
    }
}
