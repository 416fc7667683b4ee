/*
 * Lazy initializer that returns a new, empty ArrayList on every call.
 */
package com.jalrivan.meet.view.dialog

object EmptyArrayListProvider : Function0<ArrayList<Any>> {
  override fun invoke() = ArrayList<Any>()
}
