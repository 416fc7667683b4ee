package com.prinoria.viewmodel

import domain.model.LoggedInUserData
import com.prinoria.domain.usecase.NotifyInvokeContinuation
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Runs the notify-me usecase flow and reports its failures and results on the enclosing [RoundTableViewModel].
 */
suspend fun RoundTableViewModel.notifyMe(libRtLoggedInUserData: LoggedInUserData, roundTableId: String) {
    // catch sits upstream of collect, so only usecase failures become OnFailed; exceptions thrown
    // inside NotifyMeCollector still propagate.
    flow(NotifyInvokeContinuation(sessionUseCase, libRtLoggedInUserData, roundTableId)).catch { cause -> NotifyMeErrorHandler(this@notifyMe)(cause) }
        .collect(NotifyMeCollector(this))
}
