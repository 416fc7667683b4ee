/*
 * Turns the repository's star-message call into a cold flow emitting one Result: success carrying
 * returned data, otherwise failure carrying the repository message or exception text.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend fun InteractionUseCase.invokeStarMessages(
    rtAccessToken: String,
    roundTableId: String
): Flow<Result<Any>> {
    return flow {
        try {
            // Runs once per collection, not when invokeStarMessages is called.
            val result = goRoundTableRepository.getStarMessages(
                rtAccessToken,
                roundTableId
            )

            if (result.data != null) {
                emit(Result.OnSuccess(result.data))
            } else {
                emit(Result.OnFailure(result.message))
            }

        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
