package com.jalrivan.app.expandNetwork

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.jalrivan.app.utils.StatusResult
import dependencies.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import app.category.RoundTablesResponse
import retrofit2.Response
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ExpandNetworkViewModel : ViewModel() {
    val apiProvider by lazy { LazyDependencies() }
    val result = MutableLiveData<StatusResult<Response<RoundTablesResponse>>>()
    /**
     * Installed as a coroutine context element, so an uncaught failure in a coroutine launched
     * with it reaches handleException, which posts the message to result as an error.
     */
    inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            result.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message.orEmpty()))
        }
    }

    /**
     * One instance is kept so every launch can share it.
     */
    val exceptionHandler = ExceptionHandler()
}

/** The search results (the result the search posts), under the name RtSearchFragment observes. */
val ExpandNetworkViewModel.searchResults get() = result
