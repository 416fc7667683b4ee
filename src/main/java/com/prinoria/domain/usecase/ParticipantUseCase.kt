package com.prinoria.domain.usecase

import repository.GoRoundTableRepository

class ParticipantUseCase(
    val repository: GoRoundTableRepository
) {

    /**
     * Exceptions from adding the participant are dropped; callers never learn of failure.
     */
    suspend operator fun invoke(rtAccessToken: String, roundTableId: String, userId: String) {

        try {

            repository.addParticipant(rtAccessToken, roundTableId, userId)

        } catch (ex: Exception) {

        }
    }
}
