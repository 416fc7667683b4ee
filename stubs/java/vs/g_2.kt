// Stand-in: a library's internal task under its shrunk name (package `vs`), as the app's merged code calls it; only
// the member it calls: runs the task's work.
package vs

class g_2(private val work: Runnable) {
    fun e() {
        work.run()
    }
}
