/*
 * Turns each notify-me Result into a Resource on the view model's notifyMeLiveData.
 */
package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for RoundTableViewModel.notifyMe flow.
 * Sets Result values on notifyMeLiveData.
 */
class NotifyMeCollector(
    private val viewModel: RoundTableViewModel
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        // A failure here keeps the exception object as the OnFailed payload, while
        // NotifyMeErrorHandler passes only a message string.
        when (value) {
            is Result.OnSuccess<*> -> viewModel.notifyMeLiveData.value = Resource.OnSuccess(value.data)
            is Result.OnFailure -> viewModel.notifyMeLiveData.value = Resource.OnFailed(value.exception)
        }
    }
}
