package app.transforms

/** A chain of steps, each turning one value into the next. */
class TransformChain private constructor() {
    fun interface Step {
        fun apply(t: Any?): Any?
    }
}
