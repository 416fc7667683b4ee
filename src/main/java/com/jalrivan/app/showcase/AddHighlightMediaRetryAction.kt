/*
 * Retries by calling the activity's pickMedia again, with the activity itself as the argument.
 */
package com.jalrivan.app.showcase

class AddHighlightMediaRetryAction(
    private val activity: AddHighlightMediaActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.pickMedia(activity)
    }
}
