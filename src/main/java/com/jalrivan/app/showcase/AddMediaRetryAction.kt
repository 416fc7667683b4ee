/*
 * No-argument callback that likewise runs the media screen's attach handler.
 */
package com.jalrivan.app.showcase

class AddMediaRetryAction(private val activity: AddMediaActivity) : Function0<Unit> {
    override fun invoke() = activity.onAttachClicked()
}
