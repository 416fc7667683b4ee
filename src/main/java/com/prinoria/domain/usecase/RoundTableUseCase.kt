package com.prinoria.domain.usecase

import app.social.ReactionType
import repository.GoRoundTableRepository
import repository.RoundTableRepository

class RoundTableUseCase(
    val goRoundTableRepository: GoRoundTableRepository,
    val roundTableRepository: RoundTableRepository
) {

    /**
     * Both overloads return Unit and discard any repository exception, so callers cannot tell
     * whether the action succeeded.
     */
    suspend operator fun invoke(rtAccessToken: String, roundTableId: String, action: Int) {
        try {
            goRoundTableRepository.a(rtAccessToken, roundTableId, action)
        } catch (e: Exception) {

        }
    }

    suspend operator fun invoke(
        rtAccessToken: String,
        roundTableId: String,
        reaction: ReactionType
    ) {
        try {
            goRoundTableRepository.k(rtAccessToken, roundTableId, reaction)
        } catch (e: Exception) {

        }
    }
}
