/*
 * Lets JoinUseCase be called like a function; the returned flow joins the round table on
 * collection and emits a success with the response data or a failure with its message.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend operator fun JoinUseCase.invoke(
    rtAccessToken: String,
    roundTableId: String
): Flow<Result<Any>> {
    return flow {
        try {
            val result = goRoundTableRepository.joinRoundTable(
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
