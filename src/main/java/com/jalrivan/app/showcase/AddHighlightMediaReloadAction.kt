/*
 * Reopens the media picker by calling the activity's pickMedia with the activity itself.
 */
package com.jalrivan.app.showcase

class AddHighlightMediaReloadAction(
    private val activity: AddHighlightMediaActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.pickMedia(activity)
    }
}
