/*
 * Fetches a round table's muted audience through the repository and emits one Result to the
 * collector: success carrying the data, or failure carrying a message.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import com.prinoria.domain.model.LibRtMutedUserData
import com.prinoria.domain.repository.GoRoundTableRepository
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<List<LibRtMutedUserData>>>.invokeMutedAudience(goRoundTableRepository: GoRoundTableRepository, rtAccessToken: String, roundTableId: String) {
        try {

            val response = goRoundTableRepository.getMutedAudience(rtAccessToken, roundTableId)
            if (response.data != null) {
                emit(Result.OnSuccess(response.data!!))
            } else {
                emit(Result.OnFailure(response.message))
            }

        } catch (e: Exception) {
            // A thrown exception becomes a failure carrying its localized message.
            emit(Result.OnFailure(e.localizedMessage))
        }
    }
