/*
 * Loading flag, failure message or data; the Nothing-typed cases fit any LoadState<T>.
 */
package app.state

sealed class LoadState<out T : Any?>
{
    data class OnLoading(val status: Boolean) : LoadState<Nothing>()
    data class OnFailed(val message: String?) : LoadState<Nothing>()
    data class OnSuccess<T: Any?>(val data: T) : LoadState<T>()
}
