package com.prinoria.viewmodel

import domain.model.LoggedInUserData
import com.prinoria.domain.usecase.invoke
import kotlinx.coroutines.flow.catch

/**
 * Runs the notify-me usecase flow and reports its failures and results on the enclosing [RoundTableViewModel].
 */
suspend fun RoundTableViewModel.notifyMe(libRtLoggedInUserData: LoggedInUserData, roundTableId: String) {
    // catch sits upstream of collect, so only usecase failures become OnFailed; exceptions thrown
    // inside NotifyMeCollector still propagate.
    notifyUseCase(libRtLoggedInUserData, roundTableId).catch { cause -> NotifyMeErrorHandler(this@notifyMe)(cause) }
        .collect(NotifyMeCollector(this))
}
