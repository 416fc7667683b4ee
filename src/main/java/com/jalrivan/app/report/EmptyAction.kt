/*
 * A no-op callback for places that need a () -> Unit action.
 */
package com.jalrivan.app.report

object EmptyAction: ()->Unit {
    override fun invoke() {
    }
}
