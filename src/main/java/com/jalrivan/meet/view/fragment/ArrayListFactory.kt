/*
 * Creates a new, empty ArrayList of nullable elements on every call.
 */
package com.jalrivan.meet.view.fragment

object ArrayListFactory : () -> ArrayList<Any?> {
    override fun invoke(): ArrayList<Any?> = ArrayList()
}
