package app.util

/** The text of a pointer id, as PointerId's own toString gives it. */
object InteractionUseCase {
    @JvmStatic
    fun asString(value: Long): String = PointerId(value).toString()
}
