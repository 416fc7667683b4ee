/*
 * Calls the activity's openCamera with the activity itself as its argument when invoked.
 */
package com.jalrivan.app.showcase

class AddHighlightMediaUpdateAction(
    private val activity: AddHighlightMediaActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.openCamera(activity)
    }
}
