/*
 * Wraps the repository call that opens round-table access for a logged-in user in a cold flow,
 * turning its reply or any thrown exception into a Result emission.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import com.prinoria.domain.repository.GoRoundTableRepository
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.flow

class InitUseCase(private val goRoundTableRepository: GoRoundTableRepository) {

    operator fun invoke(libRtLoggedInUserData: LoggedInUserData) = flow {
        try {
            val response = goRoundTableRepository.initRoundTableAccess(libRtLoggedInUserData)
            // A null, empty or whitespace-only data string counts as failure and emits the reply's
            // message.
            if (response.data.isNullOrBlank()) {
                emit(Result.OnFailure(response.message))
            } else {
                emit(Result.OnSuccess(response.data))
            }
        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
