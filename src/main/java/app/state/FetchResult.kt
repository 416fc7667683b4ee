/*
 * Success with data, or failure whose Nothing type lets it stand for any FetchResult<T>.
 */
package app.state

sealed class FetchResult<out T : Any?>
{
    data class OnSuccess<T: Any?>(val data: T) : FetchResult<T>()
    data class OnFailure(val exception: String?) : FetchResult<Nothing>()
}
