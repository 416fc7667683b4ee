package buffers

/** A reusable scratch byte buffer of a fixed [size]. */
class ScratchBuffer(val size: Int) {
    @JvmField
    val bytes = ByteArray(size)
}
