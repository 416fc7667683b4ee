/*
 * Gives WildcardUseCase an operator invoke whose flow fetches wildcard users on each collection,
 * emitting success with non-null data, otherwise failure with the repository message or exception
 * text.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend operator fun WildcardUseCase.invoke(
    rtAccessToken: String,
    roundTableId: String
): Flow<Result<Any>> {
    return flow {
        try {
            val result = goRoundTableRepository.getWildcardUsers(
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
