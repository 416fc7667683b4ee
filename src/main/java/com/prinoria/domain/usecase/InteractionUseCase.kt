package com.prinoria.domain.usecase

import app.room.event.Result
import com.prinoria.data.repository.GoRoundTableRepository
import kotlinx.coroutines.flow.flow

internal class InteractionUseCase(private val goRoundTableRepository: GoRoundTableRepository) {

    /**
     * Each collection runs a new request; skip is forwarded unchanged.
     */
    operator fun invoke(rtAccessToken: String, roundTableId: String,skip : Int) = flow {
        try {
            val response = goRoundTableRepository.getRoundTableInteractions(rtAccessToken,roundTableId,skip)
            // Only null fails; any non-null data, even empty, is success, unlike the checks in
            // SingleRtUseCase.
            if (response.data == null) {
                emit(Result.OnFailure(response.message))
            } else {
                emit(Result.OnSuccess(response.data))
            }
        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
