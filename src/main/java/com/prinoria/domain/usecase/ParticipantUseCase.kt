/*
 * Toggles the microphone of the participant identified by userId in one round table with a single
 * repository call.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.GoRoundTableRepository

class ParticipantUseCase(
    val repository: GoRoundTableRepository
) {

    suspend operator fun invoke(rtAccessToken: String, roundTableId: String, userId: String) {

        try {

            repository.participantToggleMic(rtAccessToken, roundTableId, userId)

        } catch (ex: Exception) {

        }
    }
}
