package app.util

/** The step of a generated hashCode for an Int field: the running hash plus the field, times the factor. */
object IntHashes {
    @JvmStatic
    fun mix(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor
}
