/*
 * A zero-argument function object that returns a new, empty ArrayList on every call.
 */
package com.jalrivan.meet.view.dialog

import kotlin.jvm.internal.Lambda

object EmptyListProvider : Lambda<ArrayList<Any>>(0), kotlin.jvm.functions.Function0<ArrayList<Any>> {

    override fun invoke(): ArrayList<Any> = arrayListOf()
}
