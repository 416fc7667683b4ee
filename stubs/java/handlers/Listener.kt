// Stand-in: the event store's unit-of-work function (datatransport's internal Function) under the name the app's
// merged code uses in a class header; only the member the code implements.
package handlers

fun interface Listener {
    fun apply(value: Any?): Any?
}
