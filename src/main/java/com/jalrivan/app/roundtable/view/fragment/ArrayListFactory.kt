/*
 * Each call returns a new empty ArrayList, typed as Any.
 */
package com.jalrivan.app.roundtable.view.fragment

internal object ArrayListFactory : () -> Any {
    override fun invoke(): Any = ArrayList<Any>()
}
