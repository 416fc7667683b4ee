// Stand-in: a library's internal class under its shrunk name (package `ic`), as the app's merged code calls it;
// only the member it sets: its released flag.
package ic

class d0_2 {
    @JvmField var c0 = false
}
