// Stand-in: ExoPlayer's TrackGroup under its shrunk name (package `ic`), as the app's merged code reads it: the
// number of formats (a) and the formats (h), each with its width (N) and height (O), -1 when unknown.
package ic

class o0_2(@JvmField val h: Array<Format>) {
    @JvmField val a: Int = h.size

    class Format(@JvmField val N: Int, @JvmField val O: Int)
}
