package com.jalrivan.app.expandNetwork

import androidx.activity.result.d_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import com.jalrivan.app.utils.StatusResult
import dependencies.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import app.category.RoundTablesResponse
import retrofit2.a0_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ExpandNetworkViewModel : ViewModel() {
    val apiProvider by lazy { LazyDependencies() }
    val result = v_2<StatusResult<a0_2<RoundTablesResponse>>>()
    /**
     * Installed as a coroutine context element, so an uncaught failure in a coroutine launched
     * with it reaches handleException, which passes the message and result to d_2.l.
     */
    inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            d_2.l(2, null, exception.message.orEmpty(), result)
        }
    }

    /**
     * One instance is kept so every launch can share it.
     */
    val exceptionHandler = ExceptionHandler()
}
