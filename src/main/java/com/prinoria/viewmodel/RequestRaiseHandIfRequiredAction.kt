/*
 * Builds a flow whose body runs RaiseHandLambda with the model's raiseHandUseCase, userId and this
 * round table id, then collects it.
 */
package com.prinoria.viewmodel

import app.room.event.Result
import kotlinx.coroutines.flow.flow
import com.prinoria.domain.usecase.RaiseHandLambda
import kotlinx.coroutines.flow.collect

class RequestRaiseHandIfRequiredAction(
    private val model: RoundTableViewModel,
    private val roundTableId: String
) {
    suspend operator fun invoke() {
        model.run {
            // A bare collect() runs the flow body for its side effects and discards every emitted
            // Result.
            flow<Result<Any?>> { RaiseHandLambda(raiseHandUseCase, userId, roundTableId)(this) }.collect()
        }
    }
}
