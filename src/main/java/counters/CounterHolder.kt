package counters

/** A count guarded by [lock], read by callbacks. */
class CounterHolder {
    @JvmField val lock = Any()
    @JvmField var count = 0

    /** Receives the count. */
    fun interface CountCallback {
        fun onCount(count: Int)
    }
}
