/*
 * No-argument callback that runs the media screen's camera handler.
 */
package com.jalrivan.app.showcase

class AddMediaCloseAction(private val activity: AddMediaActivity) : Function0<Unit> {
    override fun invoke() = activity.onCameraClicked()
}
