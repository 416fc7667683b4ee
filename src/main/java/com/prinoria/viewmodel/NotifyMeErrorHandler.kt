/*
 * Reports an error thrown by the notify-me flow on notifyMeLiveData as OnFailed with the
 * exception's localized message.
 */
package com.prinoria.viewmodel

import app.room.event.Resource

/**
 * Error handler for RoundTableViewModel.notifyMe flow.
 */
class NotifyMeErrorHandler(
    private val viewModel: RoundTableViewModel
) {
    suspend operator fun invoke(cause: Throwable) {
        viewModel.notifyMeLiveData.value = Resource.OnFailed(cause.localizedMessage)
    }
}
