package platforminfo

/** A library-version component whose version is read from a value of type T. */
class VersionComponent private constructor() {
    fun interface Extractor<T> {
        fun extract(source: T): String
    }
}
