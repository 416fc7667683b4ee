/*
 * Wraps resetActivity(null) as a no-argument function value for callers that expect () -> Unit.
 */
package com.jalrivan.app.roundtable.view.activity

class ResetActivityAction(private val activity: RoundTableActivity) : () -> Unit {

    override operator fun invoke() {
        activity.resetActivity(null)
    }
}
