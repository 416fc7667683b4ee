/*
 * Ends a round table through the repository and gives the caller no result or error back.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.GoRoundTableRepository

class CommentUseCase(
    val goRoundTableRepository: GoRoundTableRepository
) {

    suspend operator fun invoke(
        rtAccessToken: String,
        roundTableId: String

    ) {
        // Any exception is caught and silently dropped.
        try {
            goRoundTableRepository.endRoundTable(rtAccessToken, roundTableId)
        } catch (e: Exception) {

        }
    }
}
