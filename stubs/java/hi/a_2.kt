// Stand-in: Firestore's AbstractStream (internal) under its shrunk name (package `hi`), as the app's merged code
// calls it; only the members it calls: the state ([g]), starting ([f]) and whether it is started ([d]).
package hi

open class a_2 {
    @JvmField var g: v_2 = v_2.Initial

    /** Starts the stream from its initial state. */
    open fun f() {
        if (g == v_2.Initial) g = v_2.Starting
    }

    fun d(): Boolean = g == v_2.Starting || g == v_2.Open || g == v_2.Healthy || g == v_2.Backoff
}
