/*
 * Each call creates a new ParticipantFragment, returned as Any.
 */
package com.jalrivan.app.roundtable.view.fragment

internal object PlaceholderFactory : () -> Any {
    override fun invoke(): Any = ParticipantFragment()
}
