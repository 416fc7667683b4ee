package app.hashing

/** The step of a generated hashCode for a Long field: the running hash plus the field's hash, times the factor. */
object LongHashes {
    @JvmStatic
    fun mix(value: Long, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
