package codec

/** Chooses among decoders. */
class CodecSelector private constructor() {
    /** Scores a candidate: higher comes first. */
    fun interface Scorer<T> {
        fun score(candidate: T): Int
    }
}
