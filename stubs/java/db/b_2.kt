// Stand-in: datatransport's SynchronizationGuard under its shrunk name (package `db`), as the app's merged code
// implements its critical section (a_2): the work run while the guard is held.
package db

class b_2 private constructor() {
    fun interface a_2<T> {
        fun execute(): T
    }
}
