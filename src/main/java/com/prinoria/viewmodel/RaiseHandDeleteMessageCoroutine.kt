/*
 * Wraps the raise-hand delete lambda in a flow and collects it, discarding whatever it emits.
 */
package com.prinoria.viewmodel

import app.room.event.Result
import com.prinoria.domain.usecase.RaiseHandDeleteMessageLambda
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

suspend fun RoundTableViewModel.raiseHandDeleteMessage(roundTableId: String, chatId: String, userId: String?) {
    // Nothing runs until collect() starts the cold flow.
    flow<Result<Any?>> { RaiseHandDeleteMessageLambda(raiseHandUseCase, this@raiseHandDeleteMessage.userId, roundTableId, chatId, userId)(this) }.collect()
}
