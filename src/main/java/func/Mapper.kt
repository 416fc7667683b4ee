package func

/** Maps one value to another. */
fun interface Mapper<A, B> {
    fun apply(input: A): B
}
