/*
 * Forwards each position it receives to the given BroadcastFragment's
 * wildcardPositionChangeListener.
 */
package com.jalrivan.app.roundtable.view.fragment

class WildcardPositionFunction(private val fragment: BroadcastFragment) : (Int) -> Unit {
    override operator fun invoke(position: Int) {
        fragment.wildcardPositionChangeListener(position)
    }
}
