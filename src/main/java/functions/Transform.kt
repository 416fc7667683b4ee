package functions

/** Takes the result of a step, e.g. the file a media copy produced. */
fun interface Transform {
    fun onResult(value: Any?)
}
