package com.jalrivan.app.api

/** The state of a request a screen observes: still loading, its data, or an error message. */
sealed class Result<out T> {
    object Loading : Result<Nothing>()
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val errorMessage: String?) : Result<Nothing>()
}
