package com.prinoria.viewmodel

import com.prinoria.domain.usecase.RaiseHandDeleteMessageLambda
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

suspend fun RoundTableViewModel.raiseHandDeleteMessage(roundTableId: String, chatId: String, userId: String) {
    // collect() runs the flow only for its effect; values are dropped and exceptions reach the
    // caller.
    flow(RaiseHandDeleteMessageLambda(postUseCase, this.userId, roundTableId, chatId, userId)).collect()
}
