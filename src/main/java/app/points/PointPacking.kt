package app.points

/** Packs an x and a y into one Long, as app.geometry.PackedOffset reads it. */
object PointPacking {
    @JvmStatic
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
