/*
 * Calls notifyMe when the returned flow is collected, ignoring any return value, so it emits
 * success true unless an exception turns it into a failure.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend operator fun NotifyUseCase.invoke(
    libRtLoggedInUserData: LoggedInUserData,
    roundTableId: String
): Flow<Result<Any>> {
    return flow {
        try {
            notifyRepository.notifyMe(
                libRtLoggedInUserData,
                roundTableId
            )
            emit(Result.OnSuccess(true))
        } catch (e: Exception) {
            // Carries the exception's localized message.
            emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
