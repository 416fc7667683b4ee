/*
 * No-argument callback that also forwards to the media screen's camera handler.
 */
package com.jalrivan.app.showcase

class AddMediaDismissAction(private val activity: AddMediaActivity) : Function0<Unit> {
    override fun invoke() = activity.onCameraClicked()
}
