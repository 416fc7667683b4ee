// Stand-in: a media library's internal encoder under its shrunk name (package `v`), as the app's merged code calls
// it; only the members it calls: a release guarded by [m] that runs once ([n]).
package v

class v0_2(
    /** Closed on release. */
    @JvmField val o: AutoCloseable,
    /** Released on release. */
    @JvmField val p: Release,
    /** Told once the encoder is released. */
    @JvmField val t: Done,
) {
    fun interface Release {
        fun release()
    }

    fun interface Done {
        fun a()
    }

    /** Guards [n]. */
    @JvmField val m = Any()

    /** True once released. */
    @JvmField var n = false
}
