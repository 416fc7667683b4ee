package state

/**
 * A screen's load state as the embers, feed and join-request screens observe it: loading, the
 * loaded data, or the failure's message.
 */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()

    data class Success<T>(val data: T) : UiState<T>()

    data class Error(val message: String?) : UiState<Nothing>()
}
