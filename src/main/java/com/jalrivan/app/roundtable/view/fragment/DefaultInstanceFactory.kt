/*
 * Each call creates a new RoundTableInteractionFragment, returned as Any.
 */
package com.jalrivan.app.roundtable.view.fragment

internal object DefaultInstanceFactory : () -> Any {
    override fun invoke(): Any = RoundTableInteractionFragment()
}
