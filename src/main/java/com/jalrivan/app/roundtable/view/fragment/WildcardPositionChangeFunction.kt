/*
 * Passes a wildcard position change through unchanged, as a plain (Int) -> Unit callback.
 */
package com.jalrivan.app.roundtable.view.fragment

/** Forwards wildcard position changes to [BroadcastFragment.wildcardPositionChangeListener]. */
class WildcardPositionChangeFunction(private val instance: BroadcastFragment)
    : (Int) -> Unit {
    override fun invoke(postIndex: Int) {
        instance.wildcardPositionChangeListener(postIndex)
    }
}
