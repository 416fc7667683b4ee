/*
 * No-argument callback reopening the highlight screen's camera, passing the screen itself.
 */
package com.jalrivan.app.showcase

class HighlightMediaReloadAction(private val activity: AddHighlightMediaActivity) : Function0<Unit> {
    override fun invoke() = activity.openCamera(activity)
}
