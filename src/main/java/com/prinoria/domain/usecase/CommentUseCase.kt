package com.prinoria.domain.usecase

import repository.GoRoundTableRepository

class CommentUseCase(
    val goRoundTableRepository: GoRoundTableRepository
) {

    suspend operator fun invoke(
        rtAccessToken: String,
        roundTableId: String

    ) {
        // Returns nothing and discards any exception, so failures never reach the caller.
        try {
            goRoundTableRepository.z(rtAccessToken, roundTableId)
        } catch (e: Exception) {

        }
    }
}
