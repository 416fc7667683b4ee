package com.jalrivan.app.roundtable.view.activity

import com.prinoria.domain.model.enums.LibRtConfirmationType

/**
 * Function object that forwards the sheet result unchanged to the activity, keeping a reference to
 * it.
 */
class ConfirmationSheetListenerRef(private val receiver: RoundTableActivity) :
    (LibRtConfirmationType, Int) -> Unit {

    override operator fun invoke(type: LibRtConfirmationType, which: Int) {
        receiver.confirmationSheetListener(type, which)
    }
}
